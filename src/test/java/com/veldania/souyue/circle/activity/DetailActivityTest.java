/*
 * Robolectric tests that drive the post detail screen through the intent the app itself builds,
 * against a `ReplacementServer` whose JSON store is both the fixture and where results are read
 * back. Each test gets a server from `TestServer.start`, optionally signs a user in, and opens the
 * activity. It then clicks views or dialog items and calls `TestServer.settle` so pending requests
 * finish. Finally it checks the store, the `WebView`'s last loaded URL, adapters, prefs or started
 * intents. `setNetwork` is static and package-visible so `DetailModuleActivityTest` reuses it for
 * its offline case.
 */
package com.veldania.souyue.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.souyue.platform.activity.LoginActivity;
import com.veldania.souyue.R;
import com.veldania.souyue.TestServer;
import com.tencent.mm.sdk.WechatApi;
import com.veldania.souyue.activity.SendBlogActivity;
import com.veldania.souyue.activity.ShareWeiboActivity;
import com.veldania.souyue.activity.WebSrcViewActivity;
import com.veldania.souyue.module.DetailItem;
import com.veldania.souyue.net.UrlConfig;
import com.veldania.souyue.utils.BrightnessUtils;
import com.veldania.souyue.utils.Navigator;
import com.veldania.souyue.utils.PrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import server.ReplacementServer;
import sharemenu.ShareMenuAdapter;

/**
 * Robolectric runs the Android framework on the JVM, so activities, dialogs and shadows such as
 * `ShadowWebView` and `ShadowDialog` work without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    /**
     * Set before every test in `setUp`; `stored()` and the store-size assertions read its store.
     */
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test reads the store of the server this call returns.
        server = TestServer.start();
    }

    /** Opens a post with the intent the mixed list's comment button sends. */
    private DetailActivity open(long blogId, long interestId, String srpId) {
        DetailItem item = new DetailItem();
        item.setBlogId(blogId);
        item.setInterestId(interestId);
        item.setSrpId(srpId);
        item.setSkip(1);
        return open(item);
    }

    /**
     * Goes through `Navigator.startDetailForResult` with request code 10001 rather than building
     * the intent by hand, so the extras are exactly those the app sends. Then it runs the
     * activity's full lifecycle through `setup()`.
     */
    private DetailActivity open(DetailItem item) {
        Application app = RuntimeEnvironment.getApplication();
        Navigator.startDetailForResult(app, item, 10001);
        // Pops the intent that `Navigator` queued on the application shadow; the activity is built
        // from it.
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        // Lets the requests the activity sent while starting come back, so callers see the title,
        // comments and page already loaded.
        TestServer.settle();
        return activity;
    }

    /**
     * An item with only a URL; `theJsBridgeAnswersThePage` shows the activity loads that URL as it
     * stands.
     */
    private DetailActivity openNews() {
        DetailItem item = new DetailItem();
        item.setUrl("http://news.example/a.html");
        return open(item);
    }

    /**
     * The shadow exposes the last loaded URL, the `WebViewClient` and the registered JavaScript
     * interfaces that the assertions inspect.
     */
    private static ShadowWebView web(DetailActivity activity) {
        return Shadows.shadowOf(activity.webView);
    }

    /**
     * Settling after the click means any request the click sent has been answered before the next
     * assertion runs.
     */
    private static void click(DetailActivity activity, int id) {
        activity.findViewById(id).performClick();
        TestServer.settle();
    }

    /** Clicks an item of the dialog shown last. */
    private static void clickInDialog(int id) {
        // Only the most recently shown dialog is searched, so callers must open the dialog they
        // mean right before this.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        TestServer.settle();
    }

    /**
     * Casts to `AlertDialog`, so the latest dialog must be one or a `ClassCastException` ends the
     * test; the positive button is the one that carries out deletes and subscribes.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.settle();
    }

    /**
     * Scans the named store array and returns the first object whose field equals `value` as a
     * long, or null if none does. For example, `stored("detailComments", "id", 13)` finds the
     * comment just sent. An element lacking the field makes `get` return null and `getAsLong`
     * throw.
     */
    private JsonObject stored(String list, String field, long value) {
        for (JsonElement element : server.getStore().getAsJsonArray(list)) {
            if (element.getAsJsonObject().get(field).getAsLong() == value) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * With `on` true a connected Wi-Fi `NetworkInfo` becomes the active network; with false there
     * is no active network at all, which is how the offline tests make the device look
     * unreachable.
     */
    static void setNetwork(boolean on) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(manager).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void opensThePostsPageWithItsParametersAndListsItsComments() {
        DetailActivity activity = open(5001, 501, "srp_1");
        // The page URL is built from the three intent values in blog, interest, srp order under
        // `UrlConfig.HOST`.
        assertEquals(UrlConfig.HOST + "h5/post?blog_id=5001&interest_id=501&srp_id=srp_1", web(activity).getLastLoadedUrl());
        assertEquals("摄影圈", ((TextView) activity.findViewById(R.id.detail_title)).getText().toString());
        // The store holds 12 comments for this post; the first page lists 10, newest first, so
        // item 0 is "评论12".
        assertEquals("12", activity.commentCountView.getText().toString());
        assertEquals(10, activity.commentAdapter.getCount());
        assertEquals("评论12", activity.commentAdapter.getItem(0).getContent());
        assertTrue(activity.commentButton.isEnabled());
        // The page finished: the loading view goes, the page gets the font size and the user's state.
        web(activity).getWebViewClient().onPageFinished(activity.webView, web(activity).getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_data_loading).getVisibility());
        assertEquals(View.VISIBLE, activity.toolbar.getVisibility());
        // After the page finishes, the last load is a `javascript:` call handing the page a JSON
        // status object that starts with the app name.
        assertTrue(web(activity).getLastLoadedUrl().startsWith("javascript:handlerStatusEvent({\"appname\":\"souyue\""));
    }

    @Test
    public void theJsBridgeAnswersThePage() {
        DetailActivity activity = openNews();
        assertEquals("http://news.example/a.html", web(activity).getLastLoadedUrl());
        // The activity registers its bridge under the name "detailBridge"; the test calls it as
        // the page's script would.
        DetailActivityJsBridge bridge = (DetailActivityJsBridge) web(activity).getJavascriptInterface("detailBridge");
        bridge.onPageReady();
        // Runs whatever `onPageReady` queued on the main looper before the URL is checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:getNewsInfo()", web(activity).getLastLoadedUrl());
        bridge.setNewsInfo("新闻标题", "http://news.example/a.jpg");
        // The title the page reports through `setNewsInfo` becomes the title used for sharing.
        assertEquals("新闻标题", activity.shareTitle);
    }

    @Test
    public void moreCommentsPageInAtTheEnd() {
        DetailActivity activity = open(5001, 501, "srp_1");
        AbsListView.OnScrollListener listener = Shadows.shadowOf(activity.commentListView).getOnScrollListener();
        // First visible 2 plus 10 visible equals the 12 total, so the list is at its end. The idle
        // state change that follows is what triggers loading the next page.
        listener.onScroll(activity.commentListView, 2, 10, 12);
        listener.onScrollStateChanged(activity.commentListView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestServer.settle();
        assertEquals(12, activity.commentAdapter.getCount());
        assertEquals("评论1", activity.commentAdapter.getItem(11).getContent());
        // After the second page all 12 are listed, the oldest ("评论1") at index 11, and the footer
        // is removed because nothing more remains.
        assertEquals(0, activity.commentListView.getFooterViewsCount());
    }

    @Test
    public void aCommentIsStoredAndListed() {
        TestServer.signIn("lisi", "abcdef");
        DetailActivity activity = open(5001, 501, "srp_1");
        click(activity, R.id.detail_comment_button);
        // The comment button opens the reply bar held by `actionHelper`.
        assertTrue(activity.actionHelper.isShowing());
        ((EditText) activity.replyBar.findViewById(R.id.reply_input)).setText("拍得真好");
        // a cancelled box keeps the text as the post's draft
        activity.actionHelper.cancel();
        TestServer.settle();
        ((EditText) activity.replyBar.findViewById(R.id.reply_input)).setText("");
        click(activity, R.id.detail_comment_button);
        assertEquals("拍得真好", ((EditText) activity.replyBar.findViewById(R.id.reply_input)).getText().toString());
        activity.replyBar.findViewById(R.id.reply_send).performClick();
        TestServer.settle();
        // The new comment gets id 13 after the store's 12, user_id 1002 of the signed-in lisi, and
        // the blog id as its key.
        JsonObject comment = stored("detailComments", "id", 13);
        assertEquals("拍得真好", comment.get("content").getAsString());
        assertEquals(1002, comment.get("user_id").getAsLong());
        assertEquals("5001", comment.get("key").getAsString());
        assertFalse(activity.actionHelper.isShowing());
        assertEquals("拍得真好", activity.commentAdapter.getItem(0).getContent());
        // The count goes from 12 to 13 and the new comment heads the list.
        assertEquals("13", activity.commentCountView.getText().toString());
    }

    @Test
    public void signedOutTheCommentBoxLeadsToSignIn() {
        DetailActivity activity = open(5001, 501, "srp_1");
        click(activity, R.id.detail_comment_button);
        ((EditText) activity.replyBar.findViewById(R.id.reply_input)).setText("你好");
        activity.replyBar.findViewById(R.id.reply_send).performClick();
        // With no one signed in, sending starts the sign-in screen instead of posting.
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The store still has its 12 comments, so nothing was posted.
        assertEquals(12, server.getStore().getAsJsonArray("detailComments").size());
    }

    @Test
    public void aRefusedCommentShowsTheResultDialogWhoseGoLeadsToSignIn() {
        TestServer.signIn("lisi", "abcdef");
        DetailActivity activity = open(5001, 501, "srp_1");
        // Spoils lisi's stored token after the activity opened, so the next comment request is
        // refused by the server.
        stored("users", "userId", 1002).addProperty("token", "expired");
        click(activity, R.id.detail_comment_button);
        ((EditText) activity.replyBar.findViewById(R.id.reply_input)).setText("你好");
        activity.replyBar.findViewById(R.id.reply_send).performClick();
        TestServer.settle();
        // A refused comment shows `resultDialog`, and its go button leads to sign-in.
        assertTrue(activity.resultDialog.isShowing());
        clickInDialog(R.id.result_go);
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteRemovesTheCommentOnTheServerAndTheList() {
        TestServer.signIn("zhangsan", "123456");
        DetailActivity activity = open(5001, 501, "srp_1");
        // As zhangsan, a long press on position 1 with id 12 picks the newest comment and asks for
        // confirmation.
        activity.commentListView.getOnItemLongClickListener().onItemLongClick(activity.commentListView, null, 1, 12);
        confirm();
        assertNull(stored("detailComments", "id", 12));
        // The list drops comment 12, so "评论11" moves to the top and the count falls from 12 to 11.
        assertEquals("评论11", activity.commentAdapter.getItem(0).getContent());
        assertEquals("11", activity.commentCountView.getText().toString());
    }

    @Test
    public void onlyTheAuthorOrThePostsOwnerMayDeleteAComment() {
        TestServer.signIn("lisi", "abcdef");
        DetailActivity activity = open(5001, 501, "srp_1");
        // Comment 12 is zhangsan's, on zhangsan's post.
        assertFalse(activity.commentListView.getOnItemLongClickListener().onItemLongClick(activity.commentListView, null, 1, 12));
        // Comment 11 is lisi's own.
        assertTrue(activity.commentListView.getOnItemLongClickListener().onItemLongClick(activity.commentListView, null, 2, 11));
        TestServer.signIn("zhangsan", "123456");
        // A newly opened activity for the other user; the post owner may delete lisi's comment 11
        // as well.
        activity = open(5001, 501, "srp_1");
        assertTrue(activity.commentListView.getOnItemLongClickListener().onItemLongClick(activity.commentListView, null, 2, 11));
        confirm();
        assertNull(stored("detailComments", "id", 11));
    }

    @Test
    public void favouriteTogglesOnTheServer() {
        TestServer.signIn("zhangsan", "123456");
        DetailActivity activity = open(5001, 501, "srp_1");
        click(activity, R.id.detail_more);
        clickInDialog(R.id.more_favorite);
        // The favourite from the more dialog adds one store entry and switches the screen's label
        // to "取消收藏".
        assertEquals(1, server.getStore().getAsJsonArray("detailFavorites").size());
        assertEquals("取消收藏", ((TextView) activity.findViewById(R.id.detail_favorite)).getText().toString());
        // The label on the screen toggles back: the entry is removed and the label reads "收藏"
        // again.
        click(activity, R.id.detail_favorite);
        assertEquals(0, server.getStore().getAsJsonArray("detailFavorites").size());
        assertEquals("收藏", ((TextView) activity.findViewById(R.id.detail_favorite)).getText().toString());
    }

    @Test
    public void fontAndImageSettingsChangeThePrefsTheCodeReads() {
        DetailActivity activity = open(5001, 501, "srp_1");
        click(activity, R.id.detail_settings);
        clickInDialog(R.id.settings_font_big);
        // Choosing big stores "big" under "font_size", which `PrefsUtil.getFontSize` turns into
        // 20. The page is then told `changeFontSize(20)`, and the big option shows as selected.
        assertEquals("big", PrefsUtil.getString("font_size", ""));
        assertEquals(20f, PrefsUtil.getFontSize(activity), 0f);
        assertEquals("javascript:changeFontSize(20)", web(activity).getLastLoadedUrl());
        assertTrue(activity.menuDialog.findViewById(R.id.settings_font_big).isSelected());
        clickInDialog(R.id.settings_font_small);
        // Small maps to 15, and that click also closes `menuDialog`, so the image switch needs the
        // settings dialog opened again.
        assertEquals(15f, PrefsUtil.getFontSize(activity), 0f);
        assertEquals("javascript:changeFontSize(15)", web(activity).getLastLoadedUrl());
        assertFalse(activity.menuDialog.isShowing());
        click(activity, R.id.detail_settings);
        clickInDialog(R.id.settings_image_switch);
        // Each click on the image switch flips the stored setting.
        assertTrue(PrefsUtil.isImageSwitchOn(activity));
        clickInDialog(R.id.settings_image_switch);
        assertFalse(PrefsUtil.isImageSwitchOn(activity));
    }

    @Test
    public void brightnessIsKeptAtLeastTen() {
        DetailActivity activity = open(5001, 501, "srp_1");
        click(activity, R.id.detail_settings);
        ((SeekBar) activity.menuDialog.findViewById(R.id.settings_brightness)).setProgress(3);
        assertEquals(10, BrightnessUtils.getBrightness(activity));
        // The window brightness is the stored value over 255, here 10/255 ≈ 0.039.
        assertEquals(10 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void offlineShowsTheNetworkErrorAndRetryReloads() {
        setNetwork(false);
        DetailActivity activity = open(5001, 501, "srp_1");
        // After 500 ms of main-looper time the loading view shows the retry text, and the page was
        // never loaded.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("网络异常，点击重试", ((TextView) activity.findViewById(R.id.ll_data_loading).findViewById(R.id.loading_text)).getText().toString());
        assertNull(web(activity).getLastLoadedUrl());
        setNetwork(true);
        // Once the network is back, tapping the loading view reloads both the page and the first
        // 10 comments.
        click(activity, R.id.ll_data_loading);
        assertTrue(web(activity).getLastLoadedUrl().contains("blog_id=5001"));
        assertEquals(10, activity.commentAdapter.getCount());
    }

    @Test
    public void aChannelTabOpensItsPage() {
        // A post in circle 6201, whose second tab leads to the circle's guide page under
        // `UrlConfig.HOST`.
        DetailActivity activity = open(5002, 6201, "srp_6201");
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.detail_tabs)).getChildAt(0)).getChildAt(1).performClick();
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(WebSrcViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(UrlConfig.HOST + "h5/circle/6201/guide", intent.getStringExtra("source_url"));
    }

    @Test
    public void aReportIsStoredWithItsType() {
        TestServer.signIn("lisi", "abcdef");
        DetailActivity activity = open(5001, 501, "srp_1");
        click(activity, R.id.detail_more);
        clickInDialog(R.id.more_report);
        clickInDialog(R.id.report_post);
        JsonObject report = stored("detailReports", "user_id", 1002);
        assertEquals("5001", report.get("key").getAsString());
        // The report is stored against the blog id with type 3.
        assertEquals(3, report.get("type").getAsInt());
    }

    @Test
    public void theOwnerPutsThePostOnTopOthersSeeNoOperations() {
        TestServer.signIn("lisi", "abcdef");
        DetailActivity activity = open(5001, 501, "srp_1");
        click(activity, R.id.detail_more);
        // For lisi the operate item is hidden in the more dialog.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.more_operate).getVisibility());
        TestServer.signIn("zhangsan", "123456");
        activity = open(5001, 501, "srp_1");
        click(activity, R.id.detail_more);
        clickInDialog(R.id.more_operate);
        clickInDialog(R.id.operate_top);
        // As the owner, zhangsan's put-on-top sets the stored post's operation to 2.
        assertEquals(2, stored("detailPosts", "blog_id", 5001).get("operation").getAsInt());
    }

    @Test
    public void theOwnersEditChangesThePostsTitleAndText() {
        TestServer.signIn("zhangsan", "123456");
        DetailActivity activity = open(5001, 501, "srp_1");
        click(activity, R.id.detail_more);
        clickInDialog(R.id.more_edit);
        // The edit item starts `SendBlogActivity`, built here from that intent, with the post's
        // title already filled in.
        SendBlogActivity editor = Robolectric.buildActivity(SendBlogActivity.class,
                Shadows.shadowOf(activity).getNextStartedActivity()).setup().get();
        EditText title = (EditText) editor.findViewById(R.id.send_title);
        assertEquals("周末去拍日出", title.getText().toString());
        title.setText("周日去拍日出");
        ((EditText) editor.findViewById(R.id.send_content)).setText("五点山顶集合");
        editor.findViewById(R.id.send_button).performClick();
        TestServer.settle();
        // Each `open` builds a new activity, so these reads come from what the server now stores.
        assertEquals("周日去拍日出", open(5001, 501, "srp_1").postContent.getTitle());
        assertEquals("五点山顶集合", open(5001, 501, "srp_1").postContent.getContent());
    }

    @Test
    public void theOwnerDeletesThePost() {
        TestServer.signIn("zhangsan", "123456");
        DetailActivity activity = open(5001, 501, "srp_1");
        click(activity, R.id.detail_more);
        clickInDialog(R.id.more_delete);
        confirm();
        // Deleting removes the post from the store, finishes the screen and returns `RESULT_OK` to
        // the opener.
        assertNull(stored("detailPosts", "blog_id", 5001));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
    }

    @Test
    public void shareHandsThePostsAddressToTheChosenTarget() {
        DetailActivity activity = open(5001, 501, "srp_1");
        click(activity, R.id.detail_share);
        GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.share_gridview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Clicks every share target whose id is 2; its message ends up as the last bundle in
            // `WechatApi.received`.
            if (((ShareMenuAdapter) grid.getAdapter()).getShareId(i) == 2) {
                grid.performItemClick(null, i, i);
            }
        }
        Bundle message = WechatApi.received.get(WechatApi.received.size() - 1);
        // The shared address carries only the blog id, together with the post's title.
        assertEquals(UrlConfig.HOST + "h5/post?blog_id=5001", message.getString("url"));
        assertEquals("周末去拍日出", message.getString("title"));
        click(activity, R.id.detail_more);
        clickInDialog(R.id.more_weibo);
        assertEquals(ShareWeiboActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSubscribeDialogJoinsTheCircle() {
        TestServer.signIn("lisi", "abcdef");
        DetailActivity activity = open(5001, 501, "srp_1");
        // Tapping the title offers subscribing; the confirm adds lisi (1002) as a member of circle
        // 501.
        click(activity, R.id.detail_title);
        confirm();
        assertEquals(501, stored("circleMembers", "userId", 1002).get("interestId").getAsLong());
        assertEquals("1", activity.subscribeFlag);
        // The subscribe flag is "1" both on this screen and on a newly opened one, so it is read
        // back from the server.
        assertEquals("1", open(5001, 501, "srp_1").subscribeFlag);
    }

    @Test
    public void notInterestedIsKeptForTheNewsPage() {
        TestServer.signIn("lisi", "abcdef");
        DetailActivity activity = openNews();
        click(activity, R.id.detail_more);
        clickInDialog(R.id.more_dislike);
        // For the news page, "not interested" stores the page URL in `feedDislikes` under the user
        // id as a string key.
        assertEquals("http://news.example/a.html",
                server.getStore().getAsJsonObject("feedDislikes").getAsJsonArray("1002").get(0).getAsString());
    }

    @Test
    public void recommendingSendsThePostOn() {
        TestServer.signIn("lisi", "abcdef");
        DetailActivity activity = open(5001, 501, "srp_1");
        click(activity, R.id.detail_more);
        clickInDialog(R.id.more_send);
        JsonObject sent = stored("detailSent", "user_id", 1002);
        // Recommending stores the keyword "摄影" and the blog id as the target.
        assertEquals("摄影", sent.get("keyword").getAsString());
        assertEquals("5001", sent.get("target_id").getAsString());
    }
}
