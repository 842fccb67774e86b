/*
 * Robolectric tests for UploadFriendsActivity, each run against a fresh BackendServer with a
 * balance of 100, whose url goes into UploadFriendsModel.domain before any screen is built. launch
 * builds the activity from the package's launch intent, optionally with an upload_friend extra,
 * and waits until the screen has loaded. waitFor, click and pause drive the main looper by hand:
 * work posted to it runs only when it is idled, and real time must pass for the server's replies.
 * Assertions read the posts the server recorded, and the views, toasts, popup windows and started
 * activities that Robolectric tracks.
 */
package com.dalsalor.guardian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.BackendServer;
import com.dalsalor.guardian.mvp.model.UploadFriendsModel;
import com.dalsalor.guardian.mvp.ui.activity.UploadFriendsActivity;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * The post screen, launched as the manifest declares it, against the backend stand-in. The
 * screen's package is instrumented so that its clock is the looper's, which the tests move on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.dalsalor.guardian.mvp.ui.activity")
public class UploadFriendsActivityTest {
    /**
     * A new server for each test, so its posts list and balance hold only what this test sent.
     */
    private BackendServer server;
    /**
     * The most recently launched screen; view, text and click always read it, so after a second
     * launch they address the new screen.
     */
    private UploadFriendsActivity activity;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer("100");
        UploadFriendsModel.domain = server.url();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private UploadFriendsActivity launch(String uploadFriend) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (uploadFriend != null) intent.putExtra("upload_friend", uploadFriend);
        activity = (UploadFriendsActivity) Robolectric.buildActivity(UploadFriendsActivity.class, intent).setup().get();
        // A non-empty balance text and a visible game row count as a loaded screen; a launch that
        // never gets there fails with "timed out" after 10 s.
        waitFor(() -> !"".equals(text(R.id.tv_friends_money)) && view(R.id.ll_game_msg).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static void waitFor(BooleanSupplier condition) {
        // Each round idles the looper, checks the condition, then sleeps 20 ms against a 10 s
        // wall-clock deadline; an interrupt becomes an AssertionError, so callers need no throws
        // clause.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        // The caller's target type decides the cast, so a wrong type fails with ClassCastException
        // at the call site, not here.
        return (T) activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void click(int id) {
        view(id).performClick();
        // Idling after the click lets work the click handler posted run before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensWithDefaultGameAndBalanceFromServer() {
        launch(null);
        assertEquals(UploadFriendsActivity.class.getName(), activity.getIntent().getComponent().getClassName());
        assertEquals("发布", text(R.id.top_title_tv));
        assertEquals(View.VISIBLE, view(R.id.tv_right_title).getVisibility());
        assertEquals("热血传奇", text(R.id.tv_game_name));
        // "100" is the balance the server was started with in startServer.
        assertEquals("100", text(R.id.tv_friends_money));
        ImageView icon = view(R.id.iv_game_icon);
        // Glide cross-fades from the placeholder once the server's icon has loaded.
        waitFor(() -> icon.getDrawable() instanceof TransitionDrawable);
    }

    @Test
    public void uploadTypeZeroIsPlainPostAnyOtherAsksForAmount() {
        launch("0");
        // An upload_friend of "0" hides the amount row.
        assertEquals(View.GONE, view(R.id.layout_upload_ask).getVisibility());
        assertEquals(activity.getString(R.string.string_upload_friends_hint1), ((EditText) view(R.id.et_comment)).getHint());
        // A second launch in the same test replaces the activity field but keeps the same server.
        launch("2");
        assertEquals(View.VISIBLE, view(R.id.layout_upload_ask).getVisibility());
        assertEquals(activity.getString(R.string.string_upload_friends_hint2), ((EditText) view(R.id.et_comment)).getHint());
    }

    private RecyclerView popupList() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Gives null while no popup has been shown yet; otherwise it finds the result list by id
        // inside the latest popup's content.
        return popup == null ? null : (RecyclerView) popup.getContentView().findViewById(R.id.search_game_pop_rcv);
    }

    @Test
    public void searchPagesResultsAndPickedGameFillsGameRow() {
        launch(null);
        ((EditText) view(R.id.et_search_game)).setText("传奇");
        click(R.id.btn_search);
        waitFor(() -> popupList() != null);
        RecyclerView list = popupList();
        List<?> games = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        // The server cuts matches into pages of PAGE_SIZE (10), so the first page is full.
        assertEquals(BackendServer.PAGE_SIZE, games.size());
        // Twelve games hold the keyword: scrolling to the end appends page 2, and the empty page 3 ends load-more.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // games is the adapter's own list, which addData grows in place, so the same reference
        // reaches 12 once page 2 arrives.
        waitFor(() -> games.size() == 12);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // An item count of exactly 12 means no footer row is left after the empty page.
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Position 1 is the second matching game, in the order the server read its games.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("传奇霸业", text(R.id.tv_game_name));
        assertEquals("传奇霸业", text(R.id.et_search_game));
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        click(R.id.btn_delete);
        assertEquals("", text(R.id.tv_game_name));
        // The game row is hidden as INVISIBLE rather than GONE, so it keeps its space in the
        // layout.
        assertEquals(View.INVISIBLE, view(R.id.ll_game_msg).getVisibility());
    }

    @Test
    public void keyboardSearchSendsKeywordAndEmptyBoxAsksForName() {
        launch(null);
        EditText box = view(R.id.et_search_game);
        // With an empty box the search action shows a toast and sends nothing.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入游戏名", ShadowToast.getTextOfLatestToast());
        // An empty first page opens nothing and must not fail.
        box.setText("没有这个游戏");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // pause waits for the empty-result reply without any condition to wait on; popupList stays
        // null because no popup was ever shown in this test.
        pause();
        assertEquals(null, popupList());
        box.setText("西游");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> popupList() != null);
        assertEquals("梦幻西游", ((TextView) popupList().getChildAt(0).findViewById(R.id.tv_game_name)).getText().toString());
        // The latest toast is still the earlier one, so a successful search shows no toast of its
        // own.
        assertEquals("请输入游戏名", ShadowToast.getTextOfLatestToast());
    }

    private static void pause() {
        // waitFor(() -> true) idles once and returns without sleeping, so pause keeps the looper
        // running for 500 ms of wall-clock time.
        for (long end = System.currentTimeMillis() + 500; System.currentTimeMillis() < end; ) waitFor(() -> true);
    }

    private File picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        // Every file is four bytes, the last being the name's length ("a.jpg" gives 1, 2, 3, 5),
        // so the server records a size of 4 for each picture.
        Files.write(file.toPath(), new byte[]{1, 2, 3, (byte) name.length()});
        return file;
    }

    /** Taps the grid's add cell and answers the picker with the given pictures. */
    private void pickPictures(File... pictures) {
        RecyclerView grid = view(R.id.recycler);
        // The add cell is always the grid's last position.
        grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView.performClick();
        // Robolectric records the picker intent instead of starting it, and the same intent is
        // used below to deliver the result.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // The first picture starts the ClipData under an empty label, and the rest are added as
        // further items.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(pictures[0]));
        for (int i = 1; i < pictures.length; i++) clip.addItem(new ClipData.Item(Uri.fromFile(pictures[i])));
        Intent result = new Intent();
        result.setClipData(clip);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void grantedPermissionClearsPickerCacheAndPickedPicturesFillGrid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A leftover file in the picker cache, which the launch is expected to delete once the
        // permission is granted.
        File stale = new File(app.getCacheDir(), "picture_cache/stale.jpg");
        stale.getParentFile().mkdirs();
        assertTrue(stale.createNewFile());
        launch(null);
        assertFalse(stale.exists());
        RecyclerView grid = view(R.id.recycler);
        // An empty grid holds only the add cell.
        assertEquals(1, grid.getAdapter().getItemCount());
        pickPictures(picture("a.jpg"), picture("b.jpg"));
        // Two pictures plus the add cell make 3.
        assertEquals(3, grid.getAdapter().getItemCount());
        // The earlier pictures come back preselected, and nine fill the grid without an add cell.
        pickPictures(picture("c.jpg"), picture("d.jpg"), picture("e.jpg"), picture("f.jpg"), picture("g.jpg"), picture("h.jpg"), picture("i.jpg"), picture("j.jpg"));
        assertEquals(9, grid.getAdapter().getItemCount());
    }

    @Test
    public void deniedPermissionShowsToast() {
        launch(null);
        // The launch asked for a permission, and Robolectric recorded the request; it is answered
        // here with a single denial.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.picture_jurisdiction), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void publishSendsPostOnceThenPostsEventAndCloses() throws Exception {
        launch("1");
        pickPictures(picture("a.jpg"));
        ((EditText) view(R.id.et_comment)).setText("求带");
        ((EditText) view(R.id.et_friends_money)).setText("5");
        List<String> events = new ArrayList<>();
        // An anonymous object whose private method carries the update_friends tag collects every
        // event posted under that tag.
        Object subscriber = new Object() {
            @Subscriber(tag = "update_friends")
            private void onUpdate(String event) {
                events.add(event);
            }
        };
        EventBus.getDefault().register(subscriber);
        // publishLater taps once after moving the clock on 6 s, and the tap straight after it
        // lands within 5 s; posts.size() == 1 checks that it sent nothing more.
        publishLater();
        click(R.id.tv_right_title);
        waitFor(activity::isFinishing);
        // Unregistering before pause keeps later events out of the list, and pause gives any
        // second request time to reach the server before the posts are counted.
        EventBus.getDefault().unregister(subscriber);
        pause();
        assertEquals(1, server.posts.size());
        Map<String, Object> post = server.posts.get(0);
        assertEquals("求带", post.get("content"));
        assertEquals("1", post.get("gameid"));
        assertEquals("热血传奇", post.get("gamename"));
        assertEquals("1", post.get("type"));
        // The typed "5" arrives as "5.0"; the server stores each text field as sent.
        assertEquals("5.0", post.get("amount"));
        // One picture of four bytes gives a sizes list of [4].
        assertEquals(Arrays.asList(4), post.get("images"));
        assertEquals(Arrays.asList("update_friends"), events);
    }

    /** Taps publish once 5 s have passed since the last tap (the looper's clock starts near 0). */
    private void publishLater() {
        // The screen's package is instrumented, so its clock is the looper's; idling 6 s moves
        // that clock past the 5 s gap.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        click(R.id.tv_right_title);
    }

    @Test
    public void amountIsCheckedAgainstBalanceAndPlainPostSendsZero() {
        launch(null);
        EditText amount = view(R.id.et_friends_money);
        amount.setText("100.5");
        publishLater();
        // 100.5 is over the balance of 100.
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        amount.setText(".");
        // "." is not a number, so it gets the wrong-amount toast.
        publishLater();
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
        amount.setText("");
        publishLater();
        waitFor(activity::isFinishing);
        // An empty amount on the default screen is sent as "0.0", which the server accepts because
        // 0 is not over the balance.
        assertEquals("0.0", server.posts.get(0).get("amount"));
        launch("0");
        ((EditText) view(R.id.et_friends_money)).setText("50");
        publishLater();
        waitFor(activity::isFinishing);
        // The server outlives both launches, so the second post is at index 1; the plain post
        // sends "0" even though 50 was typed.
        assertEquals("0", server.posts.get(1).get("amount"));
    }

    @Test
    public void backClosesScreen() {
        launch(null);
        click(R.id.top_back_btn);
        // The back button only starts finishing, so isFinishing is checked rather than whether the
        // activity is destroyed.
        assertTrue(activity.isFinishing());
    }
}
