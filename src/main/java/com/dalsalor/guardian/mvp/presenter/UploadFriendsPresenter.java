/*
 * Every public method turns one model observable into view calls through run. loadBalance also
 * writes to the shared Account, and searchGame decides whether to replace the list, append to it
 * or end it.
 */
package com.dalsalor.guardian.mvp.presenter;

import android.os.Handler;
import android.os.Looper;

import com.dalsalor.guardian.app.GuardianApplication;
import com.dalsalor.guardian.mvp.contract.UploadFriendsContract;
import com.dalsalor.guardian.mvp.model.entity.FriendSearchGameResult;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

/**
 * Calls the model off the main thread and answers the view on it. A failed call shows its
 * message through the view.
 */
public class UploadFriendsPresenter {
    /**
     * An Executor that posts to the main Looper's Handler, so observeOn delivers results on the
     * main thread. The method reference discards post's boolean result.
     */
    private final Scheduler mainThread = Schedulers.from(new Handler(Looper.getMainLooper())::post);
    private UploadFriendsContract.Model mModel;
    private UploadFriendsContract.View mRootView;

    @Inject
    public UploadFriendsPresenter(UploadFriendsContract.Model model, UploadFriendsContract.View rootView) {
        this.mModel = model;
        this.mRootView = rootView;
    }

    public void loadDefaultGame() {
        run(mModel.getDefaultGame(), result -> mRootView.showDefaultGame(result.getResult()));
    }

    /**
     * Stores the balance on the account before the view shows it.
     */
    public void loadBalance() {
        run(mModel.getBalance(), balance -> {
            GuardianApplication.getAccount().setBalance(balance);
            mRootView.showBalance(balance);
        });
    }

    /**
     * Page "1" replaces the results and later pages append. A later page with no games ends
     * load-more; an empty first page shows nothing.
     */
    public void searchGame(String keyword, String page) {
        // Only the exact text "1" counts as the first page: "2" appends, and so would "01".
        boolean isLoadMore = !"1".equals(page);
        run(mModel.searchGame(keyword, page), result -> {
            List<FriendSearchGameResult.Result.Game> games = result.getResult().getList();
            // Example: page "3" with no games calls showNoMore, while page "1" with no games still
            // calls showSearchGames with an empty list.
            if (isLoadMore && games.isEmpty()) {
                mRootView.showNoMore();
            } else {
                mRootView.showSearchGames(games, isLoadMore);
            }
        });
    }

    public void uploadFriends(String gameName, String gameId, String content, List<String> paths, String type, String amount) {
        // On success the server's msg text is dropped; only a failure's message reaches the view.
        run(mModel.uploadFriends(gameName, gameId, content, paths, type, amount), message -> mRootView.uploadSuccess());
    }

    private <T> void run(Observable<T> call, Consumer<T> onSuccess) {
        call.subscribeOn(Schedulers.io()).observeOn(mainThread)
                .subscribe(onSuccess, error -> mRootView.showMessage(String.valueOf(error.getMessage())));
    }
}
