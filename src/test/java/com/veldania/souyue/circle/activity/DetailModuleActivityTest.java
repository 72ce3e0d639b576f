/*
 * Robolectric tests for `DetailModuleActivity`, the detail screen that home-list items open, run
 * against a fresh `ReplacementServer` store as in `DetailActivityTest`. Screens are reached either
 * through `MainActivity`'s list (`openFromHome`) or from an intent built from the store's second
 * home item (`open`). Both routes pass through `start`, which checks the target and settles the
 * startup requests. Comments, reports and favourites here are keyed by the page address `PAGE`,
 * and admin actions change the `modulePushes` entry with push id 2. `commentDialog`,
 * `optionDialog` and `toTopDialog` are the activity's own dialogs that the tests reach into.
 */
package com.veldania.souyue.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.souyue.platform.activity.LoginActivity;
import com.tencent.mm.sdk.WechatApi;
import com.veldania.souyue.R;
import com.veldania.souyue.TestServer;
import com.veldania.souyue.activity.MainActivity;
import com.veldania.souyue.activity.ShareWeiboActivity;
import com.veldania.souyue.activity.WebSrcViewActivity;
import com.veldania.souyue.im.ac.IMShareActivity;
import com.veldania.souyue.module.DetailItem;
import com.veldania.souyue.module.SearchResultItem;
import com.veldania.souyue.net.UrlConfig;
import com.veldania.souyue.ui.pulltorefresh.PullToRefreshListView;
import com.veldania.souyue.utils.BrightnessUtils;
import com.veldania.souyue.utils.PrefsUtil;
import com.veldania.souyue.ydypt.ui.view.BallBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Base64;

import server.ReplacementServer;
import sharemenu.ShareMenuAdapter;

@RunWith(RobolectricTestRunner.class)
public class DetailModuleActivityTest {
    /**
     * The key under which this item's comments, reports and favourites are stored, as the tests
     * assert.
     */
    private static final String PAGE = "http://news.example/item/2";
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    /** Taps the home list's interest-circle-bar row (the second) and opens the screen it starts. */
    private DetailModuleActivity openFromHome() {
        // Runs the real home screen and taps the first ball-bar entry, so the list the row click
        // hits has loaded.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        TestServer.settle();
        BallBar bar = (BallBar) main.findViewById(R.id.ball_bar);
        bar.getChildAt(0).performClick();
        TestServer.settle();
        ListView list = ((PullToRefreshListView) bar.getPage(0).findViewById(R.id.pull_to_refresh_list)).getRefreshableView();
        list.performItemClick(null, 2, 2);
        // The intent is the one `MainActivity` started for the clicked row.
        return start(Shadows.shadowOf(main).getNextStartedActivity());
    }

    /** Opens the screen with the intent that the home list sends for that row. */
    private DetailModuleActivity open() {
        // Converts the second stored home item the way the home list does. This skips
        // `MainActivity` entirely, so most tests do not depend on the home list.
        SearchResultItem row = new Gson().fromJson(server.getStore().getAsJsonArray("homeItems").get(1), SearchResultItem.class);
        return start(new Intent(RuntimeEnvironment.getApplication(), DetailModuleActivity.class)
                .putExtra("SearchResultItem", DetailItem.SearchResultToDetailItem(row)));
    }

    private static DetailModuleActivity start(Intent intent) {
        // Fails at once if the intent targets any other activity.
        assertEquals(DetailModuleActivity.class.getName(), intent.getComponent().getClassName());
        DetailModuleActivity activity = Robolectric.buildActivity(DetailModuleActivity.class, intent).setup().get();
        TestServer.settle();
        return activity;
    }

    private static void click(DetailModuleActivity activity, int id) {
        activity.findViewById(id).performClick();
        TestServer.settle();
    }

    private static void clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        TestServer.settle();
    }

    private static EditText input(DetailModuleActivity activity) {
        // The reply field lives in `commentDialog`, not in the activity's own layout.
        return (EditText) activity.commentDialog.findViewById(R.id.reply_input);
    }

    private static void send(DetailModuleActivity activity, String text) {
        input(activity).setText(text);
        activity.commentDialog.findViewById(R.id.reply_send).performClick();
        TestServer.settle();
    }

    /**
     * Unlike `DetailActivityTest.stored`, this matches only on user_id and keeps scanning, so it
     * returns the last match. After lisi comments and then replies, it yields the reply.
     */
    private JsonObject stored(String list, long userId) {
        JsonObject found = null;
        for (JsonElement element : server.getStore().getAsJsonArray(list)) {
            if (element.getAsJsonObject().get("user_id").getAsLong() == userId) {
                found = element.getAsJsonObject();
            }
        }
        return found;
    }

    private JsonObject push() {
        // Only the first push is checked, and it is returned only if its push_id is 2, otherwise
        // null. An empty `modulePushes` array makes `get(0)` throw.
        JsonElement push = server.getStore().getAsJsonArray("modulePushes").get(0);
        return push.getAsJsonObject().get("push_id").getAsInt() == 2 ? push.getAsJsonObject() : null;
    }

    private void addComments(int count) {
        for (int i = 1; i <= count; i++) {
            JsonObject comment = new JsonObject();
            // Ids run from 101 to 100 + count with increasing times, so the last is the newest.
            // For count 2: 101 by 1002, then 102 by 1001.
            comment.addProperty("id", 100 + i);
            comment.addProperty("key", PAGE);
            comment.addProperty("user_id", i == count ? 1001 : 1002);
            comment.addProperty("nickname", "李四");
            comment.addProperty("content", "评论" + i);
            comment.addProperty("reply_name", "");
            comment.addProperty("time", 1700000000000L + i);
            server.getStore().getAsJsonArray("detailComments").add(comment);
        }
    }

    @Test
    public void theCircleBarRowOpensThePostWithItsCircleData() {
        DetailModuleActivity activity = openFromHome();
        // The blog, interest and srp values of the home row reach the page URL, and push id 2 is
        // carried along.
        assertEquals(UrlConfig.HOST + "h5/post?blog_id=102&interest_id=200&srp_id=srp_2",
                Shadows.shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals("摄影圈", ((TextView) activity.findViewById(R.id.detail_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_data_loading).getVisibility());
        assertEquals(2, activity.pushId);
        assertTrue(activity.contentLoaded);
        assertEquals(View.VISIBLE, activity.noCommentView.getVisibility());
        assertTrue(activity.followPostLayout.isEnabled());
    }

    @Test
    public void aChannelTabOpensItsPage() {
        DetailModuleActivity activity = open();
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.detail_tabs)).getChildAt(0)).getChildAt(1).performClick();
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(WebSrcViewActivity.class.getName(), intent.getComponent().getClassName());
        // This tab's address comes from the item's data on pages.example, not from
        // `UrlConfig.HOST`.
        assertEquals("http://pages.example/circle/200/essence", intent.getStringExtra("source_url"));
    }

    @Test
    public void commentsListAndPageInAtTheEnd() {
        addComments(12);
        DetailModuleActivity activity = open();
        assertEquals("12", activity.followCountView.getText().toString());
        assertEquals(10, activity.commentAdapter.getCount());
        assertEquals("评论12", activity.commentAdapter.getItem(0).getContent());
        // The footer stays while more comments remain beyond the first 10.
        assertEquals(1, activity.commentListView.getFooterViewsCount());
        AbsListView.OnScrollListener listener = Shadows.shadowOf(activity.commentListView).getOnScrollListener();
        // The list count is 10 rows plus the footer, 11, and first 3 plus 8 visible reaches it, so
        // the idle state that follows loads the rest.
        listener.onScroll(activity.commentListView, 3, 8, 11);
        listener.onScrollStateChanged(activity.commentListView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestServer.settle();
        assertEquals(12, activity.commentAdapter.getCount());
        assertEquals("评论1", activity.commentAdapter.getItem(11).getContent());
        assertEquals(0, activity.commentListView.getFooterViewsCount());
    }

    @Test
    public void deletingOnesCommentLowersTheCount() {
        addComments(2);
        TestServer.signIn("zhangsan", "123456");
        DetailModuleActivity activity = open();
        // Position 1 is comment 101 by 1002, which the listener refuses. Position 0 is 102 by
        // 1001, listed first, whose deletion is offered and confirmed next.
        assertFalse(activity.commentListView.getOnItemLongClickListener().onItemLongClick(activity.commentListView, null, 1, 0));
        assertTrue(activity.commentListView.getOnItemLongClickListener().onItemLongClick(activity.commentListView, null, 0, 0));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.settle();
        for (JsonElement comment : server.getStore().getAsJsonArray("detailComments")) {
            assertFalse(comment.getAsJsonObject().get("id").getAsInt() == 102);
        }
        // The count falls from 2 to 1.
        assertEquals("1", activity.followCountView.getText().toString());
    }

    @Test
    public void theAdminModifiesPutsOnTopAndDeletesTheItemOthersSeeNoAdminItems() {
        TestServer.signIn("lisi", "abcdef");
        DetailModuleActivity activity = open();
        click(activity, R.id.detail_more);
        // For lisi the modify item is hidden in the more dialog.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.more_modify).getVisibility());

        TestServer.signIn("zhangsan", "123456");
        activity = open();
        click(activity, R.id.detail_more);
        clickInDialog(R.id.more_modify);
        // Modify writes the page's post URL into push 2 and shows a "已完成" toast.
        assertEquals(UrlConfig.HOST + "h5/post?blog_id=102&interest_id=200&srp_id=srp_2", push().get("url").getAsString());
        assertEquals("已完成", ShadowToast.getTextOfLatestToast());

        click(activity, R.id.detail_more);
        clickInDialog(R.id.more_operate);
        ((ViewGroup) activity.toTopDialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        TestServer.settle();
        assertEquals(2, push().get("operation").getAsInt());

        click(activity, R.id.detail_more);
        clickInDialog(R.id.more_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.settle();
        // Deleting removes the push and the home item with id 2, then finishes with `RESULT_OK`.
        assertEquals(0, server.getStore().getAsJsonArray("modulePushes").size());
        for (JsonElement item : server.getStore().getAsJsonArray("homeItems")) {
            assertFalse(item.getAsJsonObject().get("id").getAsInt() == 2);
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
    }

    @Test
    public void theOptionDialogsSwitchesChangeThePrefs() {
        DetailModuleActivity activity = open();
        click(activity, R.id.detail_settings);
        clickInDialog(R.id.settings_image_switch);
        // On this screen the image switch toggles the setting `PrefsUtil.getWifiImageSwitch`
        // reads. All the clicks go to the same open `optionDialog`.
        assertTrue(PrefsUtil.getWifiImageSwitch(activity));
        clickInDialog(R.id.settings_image_switch);
        assertFalse(PrefsUtil.getWifiImageSwitch(activity));
        clickInDialog(R.id.settings_font_big);
        assertEquals("big", PrefsUtil.getString("font_size", ""));
        assertEquals("javascript:changeFontSize(20)", Shadows.shadowOf(activity.webView).getLastLoadedUrl());
        ((SeekBar) activity.optionDialog.findViewById(R.id.settings_brightness)).setProgress(3);
        // Progress 3 is raised to the floor of 10, as on `DetailActivity`.
        assertEquals(10, BrightnessUtils.getBrightness(activity));
    }

    @Test
    public void aCommentAndAReplyAreStoredAndListedACancelledBoxKeepsItsDraft() {
        TestServer.signIn("lisi", "abcdef");
        DetailModuleActivity activity = open();
        click(activity, R.id.detail_comment_button);
        assertTrue(activity.commentDialog.isShowing());
        input(activity).setText("写得好");
        // a cancelled box keeps the text as the draft of the page's address
        activity.commentDialog.cancel();
        TestServer.settle();
        // Clearing the field first proves the text at the next check comes from the saved draft.
        input(activity).setText("");
        click(activity, R.id.detail_comment_button);
        assertEquals("写得好", input(activity).getText().toString());
        send(activity, "写得好");
        JsonObject comment = stored("detailComments", 1002);
        assertEquals(PAGE, comment.get("key").getAsString());
        // A plain comment has an empty reply_name and the page address as its key.
        assertEquals("", comment.get("reply_name").getAsString());
        assertFalse(activity.commentDialog.isShowing());
        // The list and count are checked only after 500 ms of main-looper time have passed.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("写得好", activity.commentAdapter.getItem(0).getContent());
        assertEquals("1", activity.followCountView.getText().toString());
        assertEquals(View.VISIBLE, activity.bottomBarLayout.getVisibility());
        // with the box gone, a drag scrolls the page again
        activity.scrollView.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 300, 0));
        // From y 300 down to y 100 is a 200 px upward drag, which the scroll view intercepts.
        assertTrue(activity.scrollView.onInterceptTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 100, 0)));

        // a tapped comment opens the box for a reply to its author
        activity.commentListView.performItemClick(null, 0, 0);
        send(activity, "同感");
        // The last of lisi's stored comments is the reply, addressed to the author of the tapped
        // comment, "李四". The count reaches 2.
        assertEquals("李四", stored("detailComments", 1002).get("reply_name").getAsString());
        assertEquals("2", activity.followCountView.getText().toString());
    }

    @Test
    public void signedOutTheCommentBoxLeadsToSignIn() {
        DetailModuleActivity activity = open();
        click(activity, R.id.detail_comment_button);
        send(activity, "你好");
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The store still holds its 12 comments, so nothing was posted.
        assertEquals(12, server.getStore().getAsJsonArray("detailComments").size());
    }

    @Test
    public void theMenuSharesThePagesAddress() {
        TestServer.signIn("lisi", "abcdef");
        DetailModuleActivity activity = open();
        click(activity, R.id.detail_more);
        clickInDialog(R.id.more_share);
        GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.share_gridview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((ShareMenuAdapter) grid.getAdapter()).getShareId(i) == 2) {
                grid.performItemClick(null, i, i);
            }
        }
        Bundle message = WechatApi.received.get(WechatApi.received.size() - 1);
        // Unlike `DetailActivity`'s share, the address here keeps all three post parameters.
        assertEquals(UrlConfig.HOST + "h5/post?blog_id=102&interest_id=200&srp_id=srp_2", message.getString("url"));
        click(activity, R.id.detail_more);
        clickInDialog(R.id.more_friend);
        assertEquals(IMShareActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity, R.id.detail_more);
        clickInDialog(R.id.more_weibo);
        assertEquals(ShareWeiboActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineTheLoaderFailsAndATapRetries() {
        DetailActivityTest.setNetwork(false);
        DetailModuleActivity activity = open();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Offline, the loading view shows the `loading_fail` string and no page was loaded.
        assertEquals(activity.getString(R.string.loading_fail),
                ((TextView) activity.findViewById(R.id.ll_data_loading).findViewById(R.id.loading_text)).getText().toString());
        assertNull(Shadows.shadowOf(activity.webView).getLastLoadedUrl());
        DetailActivityTest.setNetwork(true);
        click(activity, R.id.ll_data_loading);
        // After the tap, the page loads with the same parameters and push id as when online, and
        // the loading view goes.
        assertEquals(UrlConfig.HOST + "h5/post?blog_id=102&interest_id=200&srp_id=srp_2",
                Shadows.shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals(2, activity.pushId);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_data_loading).getVisibility());
    }

    @Test
    public void theMenuReportsThePageAndTogglesItsFavourite() {
        TestServer.signIn("lisi", "abcdef");
        DetailModuleActivity activity = open();
        click(activity, R.id.detail_more);
        clickInDialog(R.id.more_report);
        assertEquals(PAGE, stored("detailReports", 1002).get("key").getAsString());
        // The report is stored against the page address with type 3.
        assertEquals(3, stored("detailReports", 1002).get("type").getAsInt());
        click(activity, R.id.detail_more);
        clickInDialog(R.id.more_favorite);
        assertEquals(PAGE, stored("detailFavorites", 1002).get("key").getAsString());
        click(activity, R.id.detail_more);
        // Reopening the more dialog shows the favourite item switched to "取消收藏", and clicking it
        // removes the entry.
        assertEquals("取消收藏", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.more_favorite)).getText().toString());
        clickInDialog(R.id.more_favorite);
        assertNull(stored("detailFavorites", 1002));
    }

    @Test
    public void longPressingAPictureSavesIt() throws Exception {
        server.getStore().add("files", new JsonObject());
        // Seeds the store's "files" object with a drawable encoded in Base64 under "a.png", which
        // the test then requests as `HOST` + "files/a.png".
        server.getStore().getAsJsonObject("files").addProperty("a.png",
                Base64.getEncoder().encodeToString(Files.readAllBytes(Paths.get("src/main/res/drawable/activeshow_gongyi.png"))));
        String url = UrlConfig.HOST + "files/a.png";
        DetailModuleActivity activity = open();
        // Makes the web view report an image at that URL as the long-pressed element, so the
        // long-click listener offers to save it.
        Shadows.shadowOf(activity.webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, url));
        Shadows.shadowOf(activity.webView).getOnLongClickListener().onLongClick(activity.webView);
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("保存图片", menu.getListView().getAdapter().getItem(0));
        Shadows.shadowOf(menu).clickOnItem(0);
        // The expected file name is the absolute value of the URL's hash code plus ".jpg", in the
        // app's external Pictures directory.
        File saved = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), Math.abs(url.hashCode()) + ".jpg");
        // Settles repeatedly for at most 10 seconds until the file exists, then requires it to be
        // non-empty.
        for (long end = System.currentTimeMillis() + 10000; !saved.exists() && System.currentTimeMillis() < end; ) {
            TestServer.settle();
        }
        assertTrue(saved.length() > 0);
    }
}
