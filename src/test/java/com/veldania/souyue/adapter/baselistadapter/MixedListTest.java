package com.veldania.souyue.adapter.baselistadapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sina.weibo.sdk.WeiboApi;
import com.tencent.mm.sdk.WechatApi;
import com.tencent.tauth.QQApi;
import com.veldania.souyue.R;
import com.veldania.souyue.TestServer;
import com.veldania.souyue.activity.ShareWeiboActivity;
import com.veldania.souyue.circle.activity.ShareToCircleActivity;
import com.veldania.souyue.module.listmodule.BaseListData;
import com.veldania.souyue.net.HttpResponse;
import com.veldania.souyue.share.ShareMenuDialog;
import com.veldania.souyue.utils.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import http.HttpListener;
import http.HttpRequest;
import http.RequestManager;
import server.ReplacementServer;
import sharemenu.ShareMenuAdapter;

/** The mixed feed list as CommunityFragment hosts it: MixedListAdapter + ListManager on a ListView. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h8000dp")
public class MixedListTest {
    private ReplacementServer server;
    private FragmentActivity activity;
    private ListView listView;
    private MixedListAdapter adapter;
    private ListManager listManager;

    /** The feed as the server lists it for the signed-in user. */
    private static final class FeedRequest extends HttpRequest {
        FeedRequest(HttpListener listener) {
            super(0, listener);
            setPath("feed/list");
            addParams("token", UserManager.getInstance().getToken());
        }
    }

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.signIn("zhangsan", "123456");
        activity = Robolectric.setupActivity(FragmentActivity.class);
        listView = new ListView(activity);
        activity.setContentView(listView);
        adapter = new MixedListAdapter(activity, null);
        listManager = new ListManager(activity, 501);
        listManager.bindAdapter(adapter, listView);
        listManager.setCommunityMode(true);
        adapter.setListManager(listManager);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listManager.openDetail((BaseListData) parent.getAdapter().getItem(position));
            }
        });
        final HttpResponse[] reply = new HttpResponse[1];
        RequestManager.getInstance().addRequest(new FeedRequest(new HttpListener() {
            public void onHttpStart(HttpRequest request) {
            }

            public void onHttpResponse(HttpRequest request) {
                reply[0] = (HttpResponse) request.getResponse();
            }

            public void onHttpError(HttpRequest request) {
                throw new AssertionError(request.getError());
            }
        }));
        TestServer.settle();
        adapter.setItems(BaseListData.parseList(reply[0].getJsonArray()));
        adapter.notifyDataSetChanged();
        layout();
    }

    private void layout() {
        listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        listView.layout(0, 0, 480, 30000);
    }

    private View row(int position) {
        return listView.getChildAt(position - listView.getFirstVisiblePosition());
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private void click(int position, int id) {
        row(position).findViewById(id).performClick();
        TestServer.settle();
        layout();
    }

    private JsonObject storedItem(long id) {
        for (JsonElement item : server.getStore().getAsJsonArray("feedItems")) {
            if (item.getAsJsonObject().get("id").getAsLong() == id) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private int storedCount(long id, String name) {
        return storedItem(id).getAsJsonObject("footView").get(name).getAsInt();
    }

    private JsonArray userList(String key) {
        return server.getStore().getAsJsonObject(key).getAsJsonArray("1001");
    }

    /** Draws the list while time passes, so that its row animations run to their end. */
    private void runAnimations() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            listView.draw(canvas);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        layout();
    }

    @Test
    public void theFeedDrawsEachRowByItsViewType() {
        assertEquals(10, listView.getChildCount());
        assertEquals("周末去哪儿拍照", text(0, R.id.community_posts_title));
        assertEquals("3", text(0, R.id.tv_up_count));
        assertEquals("城市公园新增夜间开放", text(1, R.id.title));
        assertEquals("顶 0", text(1, R.id.bottom_up));
        assertEquals("评论 5", text(2, R.id.bottom1_comment_count));
        assertEquals("+关注", text(3, R.id.bottom4_follow));
        assertEquals(View.VISIBLE, row(4).findViewById(R.id.forecast_countdown).getVisibility());
        assertEquals("0天 01:00:00", text(4, R.id.forecast_countdown));
        assertEquals("群聊(3)", text(5, R.id.top_im));
        assertEquals("社区(12)", text(5, R.id.top_community));
        assertEquals("广告", text(8, R.id.bottom7_tag));
    }

    @Test
    public void upVotesDownVotesAndFavouritesChangeTheServerAndTheRow() {
        click(0, R.id.ll_up);
        assertEquals(4, storedCount(9101, "upCount"));
        assertEquals("4", text(0, R.id.tv_up_count));
        click(0, R.id.ll_up);
        assertEquals(4, storedCount(9101, "upCount"));

        click(1, R.id.bottom_down);
        assertEquals(1, storedCount(101, "downCount"));
        assertEquals("踩 1", text(1, R.id.bottom_down));
        assertTrue(row(1).findViewById(R.id.bottom_down).isSelected());

        click(1, R.id.bottom_favorite);
        assertEquals(1, storedCount(101, "favoritedCount"));
        assertEquals("收藏 1", text(1, R.id.bottom_favorite));
        assertTrue(userList("feedFavorites").contains(new JsonPrimitive("http://localhost/news/101")));
        click(1, R.id.bottom_favorite);
        assertEquals(0, storedCount(101, "favoritedCount"));
        assertEquals("收藏 0", text(1, R.id.bottom_favorite));
        assertFalse(row(1).findViewById(R.id.bottom_favorite).isSelected());
    }

    @Test
    public void aDislikeWithAReasonRemovesTheRow() {
        click(8, R.id.bottom7_dislike);
        PopupWindow popup = Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow();
        View menu = popup.getContentView();
        TextView reason = (TextView) menu.findViewById(R.id.tv_uninterest_item1);
        assertEquals("来源：促销网", reason.getText().toString());
        menu.findViewById(R.id.bt_homepage_delete_confirm).performClick();
        TestServer.settle();
        runAnimations();
        assertEquals(9, adapter.getCount());
        assertTrue(userList("feedDislikes").contains(new JsonPrimitive("http://localhost/news/102")));
    }

    @Test
    public void reportAndDeleteTakeTheRowOut() {
        click(9, R.id.bottom5_delete);
        runAnimations();
        assertEquals(9, adapter.getCount());
        assertEquals(null, storedItem(1301));
    }

    @Test
    public void followingASearchResultTogglesAndStopsAtTheLimit() {
        click(3, R.id.bottom4_follow);
        assertTrue(userList("feedFollows").contains(new JsonPrimitive("srp_6201")));
        assertEquals("已关注", text(3, R.id.bottom4_follow));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        click(3, R.id.bottom4_follow);
        assertEquals(0, userList("feedFollows").size());
        assertEquals("+关注", text(3, R.id.bottom4_follow));

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        server.getStore().addProperty("feedFollowLimit", 0);
        click(3, R.id.bottom4_follow);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(0, userList("feedFollows").size());
        assertEquals("+关注", text(3, R.id.bottom4_follow));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void theCommentDialogPostsACommentThatTheServerStores() {
        click(2, R.id.bottom1_write);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.comment_edit)).setText("很实用");
        dialog.findViewById(R.id.comment_send).performClick();
        TestServer.settle();
        layout();
        JsonObject comment = server.getStore().getAsJsonArray("feedComments").get(0).getAsJsonObject();
        assertEquals("很实用", comment.get("content").getAsString());
        assertEquals(6, storedCount(1901, "commentCount"));
        assertEquals("评论 6", text(2, R.id.bottom1_comment_count));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aRowTapOpensItsTarget() {
        listView.performItemClick(row(1), 1, 1);
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.veldania.souyue.activity.WebSrcViewActivity", intent.getComponent().getClassName());
        assertEquals("http://localhost/news/101", intent.getStringExtra("source_url"));

        click(5, R.id.top_community);
        intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("srp_1", intent.getStringExtra("srpId"));
        click(6, R.id.button_change_city);
        assertEquals("北京", Shadows.shadowOf(activity).getNextStartedActivity().getStringExtra("keyword"));
    }

    @Test
    public void aLivePreviewIsBookedAndUnbooked() {
        click(4, R.id.forecast_button);
        assertTrue(userList("feedForecasts").contains(new JsonPrimitive("8501")));
        assertEquals(View.VISIBLE, row(4).findViewById(R.id.forecast_success_button).getVisibility());
        click(4, R.id.forecast_success_button);
        assertEquals(0, userList("feedForecasts").size());
        assertEquals(View.VISIBLE, row(4).findViewById(R.id.forecast_button).getVisibility());
    }

    /** The share menu's targets, as the dialog's grid lists them. */
    private ShareMenuAdapter shareMenu() {
        return (ShareMenuAdapter) ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.share_gridview)).getAdapter();
    }

    /** Opens the video row's share menu and taps the target with this id. */
    private void choose(int shareId) {
        click(7, R.id.bottom2_share);
        GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.share_gridview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (shareMenu().getShareId(i) == shareId) {
                grid.performItemClick(null, i, i);
                break;
            }
        }
    }

    private static Bundle last(List<Bundle> received) {
        return received.get(received.size() - 1);
    }

    @Test
    public void shareOpensTheMenuAndTheSiteShareFetchesTheShortUrl() {
        click(7, R.id.bottom2_share);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareMenuDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        int[] ids = new int[shareMenu().getCount()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = shareMenu().getShareId(i);
        }
        assertArrayEquals(new int[] {9, 10, 1, 2, 3, 11, 12}, ids);
        listManager.loadData(0);
        android.app.AlertDialog confirm = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.settle();
        assertTrue(listManager.shareUrl.startsWith("http://localhost:" + server.getPort() + "/s/"));
    }

    @Test
    public void weiboOpensItsScreenWithTheContentAndPostsIt() {
        choose(1);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareWeiboActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("一分钟学会构图", intent.getStringExtra("com.weibo.android.content"));
        assertEquals("http://localhost/video/6101", intent.getStringExtra("com.weibo.android.webpage.url"));
        assertEquals("http://localhost/img/6101.jpg", intent.getStringExtra("com.weibo.android.image.url"));
        ShareWeiboActivity screen = Robolectric.buildActivity(ShareWeiboActivity.class, intent).setup().get();
        screen.findViewById(R.id.share_edit_send).performClick();
        assertEquals("一分钟学会构图 http://localhost/video/6101", last(WeiboApi.posted).getString("text"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void weChatAndQqGetTheContent() {
        choose(2);
        Bundle message = last(WechatApi.received);
        assertEquals(WechatApi.SCENE_SESSION, message.getInt("scene"));
        assertEquals("http://localhost/video/6101", message.getString("url"));
        assertEquals("一分钟学会构图", message.getString("title"));
        choose(3);
        assertEquals(WechatApi.SCENE_TIMELINE, last(WechatApi.received).getInt("scene"));
        choose(11);
        assertEquals(QQApi.QQ, last(QQApi.received).getString("target"));
        assertEquals("http://localhost/img/6101.jpg", last(QQApi.received).getString("imageUrl"));
        choose(12);
        assertEquals(QQApi.QZONE, last(QQApi.received).getString("target"));
    }

    @Test
    public void aCircleShareGoesThroughTheShareScreenToTheServer() {
        choose(10);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareToCircleActivity.class.getName(),
                activity.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        ShareToCircleActivity screen = Robolectric.buildActivity(ShareToCircleActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.share_edit_text)).setText("值得一看");
        screen.findViewById(R.id.share_edit_send).performClick();
        TestServer.settle();
        JsonObject share = server.getStore().getAsJsonArray("circleShares").get(0).getAsJsonObject();
        assertEquals("一分钟学会构图", share.get("title").getAsString());
        assertEquals("http://localhost/video/6101", share.get("url").getAsString());
        assertEquals("值得一看", share.get("text").getAsString());
        assertEquals(1001, share.get("userId").getAsInt());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void onlyOneVideoPlaysAtATime() {
        click(7, R.id.video_play);
        assertEquals("暂停", text(7, R.id.video_play));
        click(9, R.id.video_play);
        assertEquals("播放", text(7, R.id.video_play));
        assertEquals("暂停", text(9, R.id.video_play));
        assertEquals(9, listManager.getPlayPosition());
        assertTrue(listManager.isVideoPlaying());
    }
}
