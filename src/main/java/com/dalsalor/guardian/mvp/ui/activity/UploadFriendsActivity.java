/*
 * Runs a screen for posting a text with up to nine images tied to a chosen game, and, for some
 * post types, a money amount checked against the account balance. initData sets up the views, asks
 * the injected presenter for a default game and the balance, and requests storage permission. The
 * presenter answers through the view callbacks: showDefaultGame, showSearchGames, showNoMore,
 * showBalance and uploadSuccess. The chosen game is kept in gameId and gameName; the default-game
 * callback or a tap on a search result sets them, and the delete button clears them. The images
 * are kept in selectedMedia, which is shared with the grid adapter and replaced by each picker
 * result. The publish button gathers this state and hands it to the presenter.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.dalsalor.common.utils.FileUtils;
import com.dalsalor.common.utils.LogUtils;
import com.dalsalor.common.utils.ScreenTools;
import com.dalsalor.common.utils.StatusBarCompat;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.di.component.DaggerUploadFriendsComponent;
import com.dalsalor.guardian.di.module.UploadFriendsModule;
import com.dalsalor.guardian.app.GuardianApplication;
import com.dalsalor.guardian.app.utils.FullyGridLayoutManager;
import com.dalsalor.guardian.mvp.contract.UploadFriendsContract;
import com.dalsalor.guardian.mvp.presenter.UploadFriendsPresenter;
import com.dalsalor.guardian.mvp.model.entity.FriendDefaultGameResult;
import com.dalsalor.guardian.mvp.model.entity.FriendSearchGameResult;
import com.dalsalor.guardian.mvp.ui.adapter.FriendSearchGameAdapter;
import com.dalsalor.guardian.mvp.ui.adapter.PictureGridAdapter;
import com.dalsalor.guardian.mvp.ui.widget.CustomNoMoreWhiteView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.App;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;

import es.dmoral.toasty.Toasty;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * Implements the contract's view side so the presenter can drive the screen, and serves as the
 * click listener for the publish, search, back and delete buttons.
 */
public class UploadFriendsActivity extends BaseActivity<UploadFriendsPresenter>
        implements View.OnClickListener, UploadFriendsContract.View {
    /**
     * These views are assigned by UploadFriendsActivity_ViewBinding from the layout returned by
     * initView, so they are null before binding and after unbind.
     */
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.top_title_tv)
    TextView mTitle;
    @BindView(R.id.tv_right_title)
    TextView mRightTitle;
    @BindView(R.id.et_comment)
    EditText mEtComment;
    @BindView(R.id.btn_delete)
    ImageView btnDelete;
    @BindView(R.id.tv_game_name)
    TextView mGameNameTextView;
    @BindView(R.id.iv_game_icon)
    ImageView mGameIconImageView;
    @BindView(R.id.ll_game_msg)
    LinearLayout mGameMsgLinearLayout;
    @BindView(R.id.btn_search)
    ImageView mBtnSearch;
    @BindView(R.id.et_search_game)
    EditText mEditTextSearchGame;
    @BindView(R.id.top_back_btn)
    ImageView btnBack;
    @BindView(R.id.rl_search)
    RelativeLayout mRlSearch;
    @BindView(R.id.layout_upload_ask)
    LinearLayout mAskLayout;
    @BindView(R.id.tv_friends_money)
    TextView mMoneyTv;
    @BindView(R.id.et_friends_money)
    EditText mMoneyEdt;


    /**
     * The grid adapter shows this list, and the picker uses it as its preselection.
     * onActivityResult swaps in the picker's list and sets it on the adapter again, so both keep
     * pointing at the same list.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private PictureGridAdapter mPictureAdapter;
    private PopupWindow searchPopupWindow;
    private FriendSearchGameAdapter searchGameAdapter;
    /**
     * Null until a default game or a search pick arrives. The delete button sets both to empty
     * strings, and both are passed as they are to uploadFriends.
     */
    private String gameName;
    private String gameId;
    /**
     * Keyword of the last submitted search. Load-more reuses it, so later pages follow the same
     * query even if the text box has changed since.
     */
    private String searchKeyword;
    /**
     * Search result page, starting at 1. A new search and closing the popup reset it to 1, and
     * each load-more adds one.
     */
    private int searchPage = 1;
    /**
     * Read from the "upload_friend" intent extra. Any value other than "0", including null, turns
     * on the money section and the balance check.
     */
    private String uploadType;
    /**
     * Millisecond timestamp of the last accepted publish click. Its starting value of 0 lets the
     * first click through.
     */
    private long lastUploadTime = 0;
    private String defaultUploadType = "0";
    /**
     * Balance as a string, parsed to a float only when publishing. It stays "0" until showBalance
     * runs.
     */
    private String balance = "0";
    /**
     * Amount sent with the upload. Only non-"0" types overwrite it, so other types always send
     * "0".
     */
    private String moneyAmount = "0";

    /**
     * Popup content and its list are inflated once in showSearchPopup and reused by every new
     * PopupWindow.
     */
    private View popupView;
    private RecyclerView popupRecyclerView;


    @Override
    public void setupActivityComponent(AppComponent component) {
        // Builds the Dagger component with this activity as the module's view and injects fields.
        // It must run before any use of mPresenter.
        DaggerUploadFriendsComponent
                .builder()
                .appComponent(component)
                .uploadFriendsModule(new UploadFriendsModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_upload_friends;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
    }


    private void initViews() {
        StatusBarCompat.compat(this);
        uploadType = getIntent().getStringExtra("upload_friend");
        LogUtils.getInstance().d("arttype==", "" +uploadType);
        // Calling equals on the constant copes with a missing extra: null counts as a non-"0"
        // type, so it shows the money section and the alternative hint.
        if (!defaultUploadType.equals(uploadType)){
            mAskLayout.setVisibility(View.VISIBLE);
            mEtComment.setHint(R.string.string_upload_friends_hint2);
        }
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText("发布");
        mRightTitle.setVisibility(View.VISIBLE);
        mEditTextSearchGame.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query. Returning false lets the
                // default editor-action handling run as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchGame();
                }
                return false;
            }
        });
        initPictureList();
        mRightTitle.setOnClickListener(this);
        mBtnSearch.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        // Requests the default game and the balance. The results come back later through
        // showDefaultGame and showBalance.
        loadData();
        ScreenTools.hideIputKeyboard(this);

    }

    private void searchGame() {

        LogUtils.getInstance().e("xxx", "search");
        // Each new search starts again at page 1, so load-more continues from this query's first
        // page.
        searchPage = 1;
        ScreenTools.hideIputKeyboard(this);
        if (!TextUtils.isEmpty(mEditTextSearchGame.getText().toString())) {
            searchKeyword = mEditTextSearchGame.getText().toString();
            // The page number is passed as a string, for example "1".
            mPresenter.searchGame(searchKeyword, searchPage + "");
        } else {
            showMessage("请输入游戏名");
        }
    }

    private void loadData() {
        btnDelete.setOnClickListener(this);
        mPresenter.loadDefaultGame();
        mPresenter.loadBalance();

    }

    private void initPictureList() {

        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                3, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mPictureAdapter = new PictureGridAdapter(this, pickerListener);
        mPictureAdapter.setMediaList(selectedMedia);
        // Caps the grid at nine pictures, the same limit the picker uses with maxSelectNum(9).
        mPictureAdapter.setMaxCount(9);
        mRecyclerView.setAdapter(mPictureAdapter);

        RxPermissions permissions = new RxPermissions(this);
        // Clears the picture library's cache directory only when permission is granted. A refusal
        // just shows a toast, and the screen stays usable. The result arrives as an Object and is
        // cast to boolean.
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object granted) {
                        handlePermission((boolean) granted);
                    }

                    public void handlePermission(boolean granted) {
                        if (granted) {
                            PictureFileUtils.deleteCacheDirFile(UploadFriendsActivity.this);
                        } else {

                            Toast.makeText(UploadFriendsActivity.this,
                                    getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        Toasty.info(this, message).show();
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful return. Cancelling the picker leaves the current selection
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // The picker starts from the current selection via selectionMedia, so its
                    // result is the full new selection and replaces the old list outright.
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    mPictureAdapter.setMediaList(selectedMedia);
                    mPictureAdapter.notifyDataSetChanged();
                    for (LocalMedia media : selectedMedia) {
                        // Logs each compressed path together with its file size.
                        Log.e("xxx", media.getCompressPath() + " " + FileUtils.getFileSize(media.getCompressPath()));
                    }
                    break;
            }
        }
    }


    private PictureGridAdapter.OnAddPictureListener pickerListener =
            new PictureGridAdapter.OnAddPictureListener() {

                @Override
                public void onAddPicture() {
                    // Opens the gallery for multi-select of images, 1 to 9 items, with the camera
                    // and GIFs allowed, compression on and cropping off. The result returns to
                    // onActivityResult under CHOOSE_REQUEST.
                    PictureSelector.create(UploadFriendsActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .theme(R.style.picture_default_style)
                            .maxSelectNum(9)
                            .minSelectNum(1)
                            .imageSpanCount(3)
                            .selectionMode(PictureConfig.MULTIPLE)
                            .previewImage(false)
                            .isCamera(true)
                            .isZoomAnim(true)
                            .enableCrop(false)
                            .compress(true)
                            .compressMode(PictureConfig.LUBAN_COMPRESS_MODE)
                            .glideOverride(160, 160)
                            .withAspectRatio(0, 0)
                            .hideBottomControls(false)
                            .isGif(true)
                            .freeStyleCropEnabled(false)
                            .circleDimmedLayer(false)
                            .showCropFrame(false)
                            .showCropGrid(false)
                            .openClickSound(false)
                            .selectionMedia(selectedMedia)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                }
            };


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_search:
                searchGame();
                break;
            case R.id.top_back_btn:
                finish();
                break;
            case R.id.tv_right_title:
                // Drops any publish click within 5000 ms of the last accepted one. For example,
                // clicks at t=0 and t=6000 go through, but one at t=3000 is dropped. The timestamp
                // is set before validation, so a click later rejected for the amount still blocks
                // the next 5 seconds.
                if (System.currentTimeMillis() - lastUploadTime > 5000) {
                    lastUploadTime = System.currentTimeMillis();
                } else {
                    LogUtils.getInstance().d("", "return==========");
                    return;
                }
                // Keeps only images that have a non-empty compressed path. With no images
                // selected, an empty list is sent.
                List<String> paths = new ArrayList<String>();
                for (int i = 0; i < selectedMedia.size(); i++) {
                    if (!TextUtils.isEmpty(selectedMedia.get(i).getCompressPath())) {
                        paths.add(selectedMedia.get(i).getCompressPath());
                    }
                }

                if (!defaultUploadType.equals(uploadType)) {
                    try {
                        float balanceFloat = Float.parseFloat(balance);
                        float moneyAmountFloat = 0;
                        // An empty amount field counts as 0.
                        if (!TextUtils.isEmpty(mMoneyEdt.getText().toString())){
                            moneyAmountFloat = Float.parseFloat(mMoneyEdt.getText().toString());
                        }
                        // Converts the float to a string, so an input of "5" is sent as "5.0".
                        moneyAmount = moneyAmountFloat + "";
                        // For example, a balance of "10" and an input of "12" gives 10 < 12, so it
                        // shows a toast and stops. An amount equal to the balance passes.
                        if (balanceFloat < moneyAmountFloat) {
                            Toasty.info(UploadFriendsActivity.this, "余额不足").show();
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toasty.info(UploadFriendsActivity.this, "请输入正确的金额").show();
                        return;
                    }
                }


                // gameName and gameId may be null or empty here if no game was chosen.
                mPresenter.uploadFriends(gameName, gameId, mEtComment.getText().toString(), paths, uploadType, moneyAmount);
                break;
            case R.id.btn_delete:
                // Clears the game to empty strings rather than null and hides the game row. The
                // search text is left as it is.
                gameId = "";
                gameName = "";
                mGameNameTextView.setText("");
                mGameMsgLinearLayout.setVisibility(View.INVISIBLE);
                break;
            default:
        }
    }

    /**
     * 显示默认游戏
     *
     * @param defaultGame
     */

    @Override
    public void showDefaultGame(FriendDefaultGameResult.DefaultGame defaultGame) {
        // A null result changes nothing. An empty game id hides the row but leaves gameId and
        // gameName as they were.
        if (defaultGame != null) {
            if (!TextUtils.isEmpty(defaultGame.getGameid())) {
                this.gameId = defaultGame.getGameid();
                this.gameName = defaultGame.getGamename();
                mGameNameTextView.setText(gameName);
                // Loads the icon only when a URL is present. Both the placeholder and the error
                // image fall back to the launcher icon.
                if (!TextUtils.isEmpty(defaultGame.getGameicon())) {
                    ((App) this.getApplicationContext()).getAppComponent().imageLoader()
                            .loadImage(this, GlideImageConfig
                            .builder()
                            .url(defaultGame.getGameicon())
                            .placeholder(R.mipmap.ic_launcher_round)
                            .errorPic(R.mipmap.ic_launcher_round)
                            .cacheStrategy(3)
                            .imageView(mGameIconImageView)
                            .build());
                }
                mGameMsgLinearLayout.setVisibility(View.VISIBLE);
            } else {
                mGameMsgLinearLayout.setVisibility(View.INVISIBLE);
            }


        }

    }


    /**
     * @param games   搜索到的数据
     * @param isLoadMore 是否加载更多
     */
    @Override
    public void showSearchGames(List<FriendSearchGameResult.Result.Game> games, boolean isLoadMore) {
        // An empty page does nothing: the popup and paging state stay as they are, and
        // loadMoreComplete is not called.
        if (games.size() > 0) {
            // Opens a popup only when none is showing, so load-more pages are appended inside the
            // popup that is already open.
            if (searchPopupWindow == null || !searchPopupWindow.isShowing()) {
                showSearchPopup(games.size());
            }


            // Load-more appends to the list, while a fresh search replaces it.
            if (isLoadMore) {
                searchGameAdapter.addData(games);
            } else {
                searchGameAdapter.setNewData(games);
            }
            searchGameAdapter.loadMoreComplete();
        }
    }


    /**
     * 搜索弹出框
     *
     * @param gameListSize
     */
    public void showSearchPopup(int gameListSize) {
        // Builds the adapter, popup view and listeners once and reuses them. Later calls only wrap
        // the same view in a new PopupWindow.
        if (searchGameAdapter == null) {
            searchGameAdapter = new FriendSearchGameAdapter(this, R.layout.popup_friend_search_game_item, new ArrayList<FriendSearchGameResult.Result.Game>());
            popupView = LayoutInflater.from(this).inflate(R.layout.popup_friend_search_game, null);
            popupRecyclerView = popupView.findViewById(R.id.search_game_pop_rcv);
            popupRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            popupRecyclerView.setAdapter(searchGameAdapter);
            searchGameAdapter.bindToRecyclerView(popupRecyclerView);
            searchGameAdapter.setLoadMoreView(new CustomNoMoreWhiteView());
            searchGameAdapter.setEnableLoadMore(true);
            searchGameAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Moves to the next page and requests it with the stored keyword rather than
                    // the current text box contents.
                    searchPage++;
                    LogUtils.getInstance().e("request", searchPage + "");
                    mPresenter.searchGame(searchKeyword, searchPage + "");
                    searchGameAdapter.setEnableLoadMore(true);
                }
            }, popupRecyclerView);
            searchGameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    if (mGameMsgLinearLayout.getVisibility() != View.VISIBLE) {
                        mGameMsgLinearLayout.setVisibility(View.VISIBLE);
                    }
                    // Reads the tapped game from the adapter's data by position.
                    FriendSearchGameResult.Result.Game game = (FriendSearchGameResult.Result.Game) baseQuickAdapter.getData().get(position);
                    gameName = game.getGamename();
                    gameId = game.getGameid();
                    mGameNameTextView.setText(gameName);
                    // Also writes the name into the search box so the box shows the chosen game.
                    mEditTextSearchGame.setText(gameName);
                    if (!TextUtils.isEmpty(game.getGameicon())) {
                        ((App) getApplicationContext()).getAppComponent().imageLoader()
                                .loadImage(UploadFriendsActivity.this, GlideImageConfig
                                .builder()
                                .url(game.getGameicon())
                                .placeholder(R.mipmap.ic_launcher_round)
                                .errorPic(R.mipmap.ic_launcher_round)
                                .cacheStrategy(3)
                                .imageView(mGameIconImageView)
                                .build());
                    }
                    // Dismissing the popup triggers its dismiss listener, which resets searchPage
                    // to 1.
                    searchPopupWindow.dismiss();

                }
            });


        }

        // This is the adapter's size before the new results are added, because showSearchGames
        // calls this method before setNewData or addData.
        int previousGameCount = searchGameAdapter.getData().size();
        int height;
        // More than five entries, old or new, gives a fixed 200dp height. Otherwise it is 40dp per
        // game: 3 games give 120dp and 6 games give 200dp.
        if (previousGameCount > 5 || gameListSize > 5) {
            height = ScreenTools.dip2px(this, 2 * 100);
        } else {
            height = ScreenTools.dip2px(this, gameListSize * 40);
        }
        // Creates a new focusable window on each call, all sharing popupView.
        searchPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
        searchPopupWindow.setAnimationStyle(R.style.Animation);
        searchPopupWindow.setTouchable(true);
        searchPopupWindow.setOutsideTouchable(true);
        // Setting a background drawable together with setOutsideTouchable(true) lets a tap outside
        // the window dismiss it.
        searchPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Anchors the popup directly below the search row.
        searchPopupWindow.showAsDropDown(mRlSearch, 0, 0);
        searchPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Resetting on close means paging starts again from page 1 the next time the list
                // opens.
                searchPage = 1;
            }
        });
    }


    /**
     * 没有更多了
     */
    @Override
    public void showNoMore() {
        LogUtils.getInstance().e("xxx", "shownomore");
        // Acts only while the popup is showing. loadMoreEnd(true) stops further load-more requests
        // for this list.
        if (searchPopupWindow.isShowing()) {
            if (searchGameAdapter != null) {
                searchGameAdapter.loadMoreEnd(true);
            }
        }

    }

    @Override
    public void showBalance(String serverBalance) {
        // Shows the balance stored on GuardianApplication's account rather than the serverBalance
        // argument. This string is what the publish check parses.
        balance = GuardianApplication.getAccount().getBalance();
        mMoneyTv.setText(balance);
    }


    @Override
    public void uploadSuccess() {
        // Posts "update_friends" on the EventBus with the tag "update_friends", then closes the
        // screen.
        EventBus.getDefault().post("update_friends", "update_friends");
        finish();

    }

}
