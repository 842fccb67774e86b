/*
 * Declares the two sides of the upload-friends screen: the view that the presenter answers, and
 * the model whose calls each emit one result from the server.
 */
package com.dalsalor.guardian.mvp.contract;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.dalsalor.guardian.mvp.model.entity.FriendDefaultGameResult;
import com.dalsalor.guardian.mvp.model.entity.FriendSearchGameResult;

import io.reactivex.Observable;

import java.util.List;

public interface UploadFriendsContract {

    interface View {
        void showDefaultGame(FriendDefaultGameResult.DefaultGame defaultGame);

        /**
         * When isLoadMore is false the games replace the list; when it is true they are appended
         * to it.
         */
        void showSearchGames(List<FriendSearchGameResult.Result.Game> games, boolean isLoadMore);

        void showNoMore();

        void showBalance(String serverBalance);

        void uploadSuccess();

        /** Shows a message. */
        void showMessage(@NonNull String message);

        /** Starts a screen. */
        void launchActivity(@NonNull Intent intent);

        /** Closes the screen. */
        void killMyself();
    }

    /** Each call fails with the server's message when its status is not Api.RequestSuccess. */
    interface Model {
        Observable<FriendDefaultGameResult> getDefaultGame();

        Observable<FriendSearchGameResult> searchGame(String keyword, String page);

        Observable<String> getBalance();

        /**
         * Any field passed as null is left out of the form, and each path becomes one image part.
         */
        Observable<String> uploadFriends(String gameName, String gameId, String content, List<String> paths, String type, String amount);
    }
}
