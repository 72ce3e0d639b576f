/*
 * Exercises MixedListAdapter in the community feed of InCommunityActivity for srp_1, backed by the
 * test server's feedItems and per-user lists. setUp signs in user 1001, and open() builds the
 * activity, lays the list out on a 480 by 30000 area so every row is a real child, then reports an
 * idle scroll state so the second page loads, which gives the ten rows the tests use. click() taps
 * a view in a row, settles and lays out again so the row shows the reply, while storedItem,
 * storedCount and userList read the store to check what the app sent. Share tests tap targets in
 * the ShareMenuDialog grid and read the bundles recorded by WechatApi, QQApi and WeiboApi.
 */
package com.veldania.souyue.adapter.baselistadapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.view.ZSImageView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sina.weibo.sdk.WeiboApi;
import com.tencent.mm.sdk.WechatApi;
import com.tencent.tauth.QQApi;
import com.veldania.souyue.R;
import com.veldania.souyue.TestServer;
import com.veldania.souyue.activeshow.activity.InCommunityActivity;
import com.veldania.souyue.activeshow.fragment.CommunityFragment;
import com.veldania.souyue.activity.ShareWeiboActivity;
import com.veldania.souyue.circle.activity.DetailActivity;
import com.veldania.souyue.circle.activity.ShareToCircleActivity;
import com.veldania.souyue.im.ac.IMShareActivity;
import com.veldania.souyue.im.services.IMService;
import com.veldania.souyue.live.activity.LiveActivity;
import com.veldania.souyue.module.ChatMsgEntity;
import com.veldania.souyue.module.listmodule.BaseListData;
import com.veldania.souyue.module.listmodule.LiveForecastBean;
import com.veldania.souyue.share.ShareMenuDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import server.ReplacementServer;
import sharemenu.ShareMenuAdapter;

/** The mixed feed list in a circle's community feed (CommunityFragment), opened as the app opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h8000dp")
public class MixedListTest {
    private ReplacementServer server;
    /**
     * Replaced on every open(), so a test that reopens as another user works on the new activity,
     * list and adapter.
     */
    private InCommunityActivity activity;
    private ListView listView;
    private MixedListAdapter adapter;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        open("zhangsan", "123456");
    }

    /** The user's view of the circle's feed, with its second page. */
    private void open(String userName, String password) {
        // The sign-in comes before the activity is built, so its first feed request is made as
        // this user.
        TestServer.signIn(userName, password);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InCommunityActivity.class);
        intent.putExtra("srpId", "srp_1");
        intent.putExtra("keyword", "摄影");
        activity = Robolectric.buildActivity(InCommunityActivity.class, intent).setup().get();
        TestServer.settle();
        CommunityFragment feed = (CommunityFragment) activity.getSupportFragmentManager().findFragmentById(R.id.in_community_list);
        listView = feed.getListView();
        adapter = feed.getAdapter();
        // Layout comes first, so the list has children and visible positions when the idle scroll
        // state is handled.
        layout();
        // the end of the first page is in sight: the rest of the feed comes
        feed.onScrollStateChanged(listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestServer.settle();
        layout();
    }

    private void layout() {
        // The exact 30000-pixel height keeps every row laid out, so row() can reach any position
        // without scrolling.
        listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        listView.layout(0, 0, 480, 30000);
    }

    private View row(int position) {
        // Children are indexed from the first visible position; the result is null for a row that
        // is not laid out.
        return listView.getChildAt(position - listView.getFirstVisiblePosition());
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private void click(int position, int id) {
        // Settling and then laying out makes the list rebind its rows, so row() returns views that
        // show the server's answer.
        row(position).findViewById(id).performClick();
        TestServer.settle();
        layout();
    }

    /**
     * Linear search by id; null means the server no longer holds the item, which the delete test
     * checks.
     */
    private JsonObject storedItem(long id) {
        for (JsonElement item : server.getStore().getAsJsonArray("feedItems")) {
            if (item.getAsJsonObject().get("id").getAsLong() == id) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private int storedCount(long id, String name) {
        // Reads one footView counter of a stored item, and throws a NullPointerException if the
        // item is gone.
        return storedItem(id).getAsJsonObject("footView").get(name).getAsInt();
    }

    private JsonArray userList(String key) {
        // Per-user lists in the store are keyed by user id as a string, and here always by "1001",
        // the user setUp signs in.
        return server.getStore().getAsJsonObject(key).getAsJsonArray("1001");
    }

    /** Draws the list while time passes, so that its row animations run to their end. */
    private void runAnimations() {
        // Twenty draws with 50 ms of looper time after each make one simulated second, enough for
        // row removal animations to run; the final layout reads the list after they end.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            listView.draw(canvas);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        layout();
    }

    @Test
    public void theFeedDrawsEachRowByItsViewType() {
        // Ten rows span both pages, one for each view type the feed checks.
        assertEquals(10, adapter.getCount());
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
    public void onlyTheOwnerGetsTheDeleteBar() {
        open("lisi", "abcdef");
        assertEquals(null, row(9).findViewById(R.id.bottom5_delete));
    }

    @Test
    public void followingASearchResultTogglesAndStopsAtTheLimit() {
        // the item's circle is subscription 102, beside the user's 101 and 201
        click(3, R.id.bottom4_follow);
        assertTrue(userList("subscriptions").contains(new JsonPrimitive(102)));
        assertEquals("已关注", text(3, R.id.bottom4_follow));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        click(3, R.id.bottom4_follow);
        assertEquals(2, userList("subscriptions").size());
        assertEquals("+关注", text(3, R.id.bottom4_follow));

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        server.getStore().addProperty("subscribeLimit", 2);
        click(3, R.id.bottom4_follow);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(2, userList("subscriptions").size());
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
        // Tapping news 101 starts WebSrcViewActivity with the item's link as source_url; the class
        // is compared by its name string.
        listView.performItemClick(row(1), 1, 1);
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.veldania.souyue.activity.WebSrcViewActivity", intent.getComponent().getClassName());
        assertEquals("http://localhost/news/101", intent.getStringExtra("source_url"));
        // a post's comment button opens its stored post
        click(0, R.id.ll_comment);
        // The post's comment button starts DetailActivity, which is built so the stored post can
        // load.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                Shadows.shadowOf(activity).getNextStartedActivity()).setup().get();
        TestServer.settle();
        assertEquals("摄影圈", ((TextView) detail.findViewById(R.id.detail_title)).getText().toString());

        // The header row's community button starts srp_1, and row 6's city button passes its city
        // as keyword.
        click(5, R.id.top_community);
        intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("srp_1", intent.getStringExtra("srpId"));
        click(6, R.id.button_change_city);
        assertEquals("北京", Shadows.shadowOf(activity).getNextStartedActivity().getStringExtra("keyword"));
    }

    /** The list's items, read from their JSON as the feed's reply is read. */
    private List<BaseListData> items(String json) {
        // Gson's JsonParser reads leniently, so the single-quoted JSON in these tests is accepted.
        return BaseListData.parseList(new JsonParser().parse(json).getAsJsonArray());
    }

    @Test
    public void aReusedPostRowShowsOnlyItsNewItem() {
        Locale locale = Locale.getDefault();
        // The binding runs under the German default locale; finally restores the previous default
        // even when an assertion fails, so later tests keep their locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            adapter.setItems(items("[{'id':1,'viewType':91,'userInfo':1,'title':'甲','image':['http://localhost/img/1.jpg'],'footView':{}},"
                    + "{'id':2,'viewType':91,'title':'乙','imgRatio':150,'footView':{'upCount':7}}]"));
            adapter.notifyDataSetChanged();
            View post = adapter.getView(0, null, listView);
            adapter.getView(1, post, listView);
            assertEquals(View.VISIBLE, post.findViewById(R.id.community_author_info).getVisibility());
            assertEquals(View.GONE, post.findViewById(R.id.comm_nine_image_big).getVisibility());
            assertEquals("7", ((TextView) post.findViewById(R.id.tv_up_count)).getText().toString());
        } finally {
            Locale.setDefault(locale);
        }
        // showing the empty view again
        adapter.setShowEmpty(true);
        adapter.setShowEmpty(false);
        adapter.clearItems();
        // After the empty view is turned on and off and the items are cleared, the adapter reports
        // empty.
        assertTrue(adapter.isEmpty());
    }

    @Test
    public void liveRowsActForTheirOwnItem() {
        adapter.setItems(items("[{'id':3,'viewType':85,'bottomType':8,'category':'互动直播','liveForeshowId':3,'beginTime':1000,'serverCurrentTime':2000,'invoke':{'type':85},'footView':{}},"
                + "{'id':4,'viewType':85,'bottomType':8,'category':'','liveForeshowId':4,'beginTime':1000,'serverCurrentTime':2000,'invoke':{'type':85},'footView':{}},"
                + "{'id':5,'viewType':85,'bottomType':8,'liveForeshowId':5,'beginTime':4102444800000,'serverCurrentTime':4102441200000,'invoke':{'type':85},'footView':{}},"
                + "{'id':6,'viewType':85,'bottomType':8,'liveForeshowId':6,'beginTime':4102444800000,'serverCurrentTime':4102441200000,'invoke':{'type':85},'footView':{}},"
                + "{'id':7,'viewType':84,'category':'直播','invoke':{'bigImgUrl':'http://localhost/img/7.jpg'},'anchorInfo':{'nickname':'主播','userImage':'http://localhost/img/anchor.jpg'},'liveRoom':{},'footView':{}}]"));
        adapter.notifyDataSetChanged();
        // a begun live of no known kind opens as a meeting live, whichever row the view showed before
        View forecast = adapter.getView(0, null, listView);
        // The view first bound to item 3 is bound to item 4, whose category is empty, so the click
        // acts for item 4.
        adapter.getView(1, forecast, listView);
        forecast.findViewById(R.id.forecast_image).performClick();
        assertEquals(LiveActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // the booking's reply comes after the view shows another forecast
        View booking = adapter.getView(2, null, listView);
        // The booking request is sent for item 5, and the view is bound to item 6 before the reply
        // is settled. The reply then marks only item 5 as booked, and the view, which now shows
        // item 6, keeps the booking button.
        booking.findViewById(R.id.forecast_button).performClick();
        adapter.getView(3, booking, listView);
        TestServer.settle();
        assertEquals(1, ((LiveForecastBean) adapter.getItem(2)).getUserForeshowStatus());
        assertEquals(0, ((LiveForecastBean) adapter.getItem(3)).getUserForeshowStatus());
        assertEquals(View.VISIBLE, booking.findViewById(R.id.forecast_button).getVisibility());
        // a shortcut's author picture is the anchor's
        View shortcut = adapter.getView(4, null, listView);
        assertEquals("http://localhost/img/anchor.jpg", ((ZSImageView) shortcut.findViewById(R.id.author_logo)).d());
    }

    @Test
    public void aLivePreviewIsBookedAndUnbooked() {
        // Booking row 4 stores its forecast id "8501" as a string and shows the booked button, and
        // tapping that button unbooks it and empties the list.
        click(4, R.id.forecast_button);
        assertTrue(userList("feedForecasts").contains(new JsonPrimitive("8501")));
        assertEquals(View.VISIBLE, row(4).findViewById(R.id.forecast_success_button).getVisibility());
        click(4, R.id.forecast_success_button);
        assertEquals(0, userList("feedForecasts").size());
        assertEquals(View.VISIBLE, row(4).findViewById(R.id.forecast_button).getVisibility());
    }

    /** The share menu's targets, as the dialog's grid lists them. */
    private ShareMenuAdapter shareMenu() {
        // Reads the latest dialog each call, so it always sees the newest share menu.
        return (ShareMenuAdapter) ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.share_gridview)).getAdapter();
    }

    /** Opens the video row's share menu and taps the target with this id. */
    private void choose(int shareId) {
        // Each call opens a fresh menu from the video row 7 and taps the first target with this
        // id; if no target has it, nothing is tapped.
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
        // The newest recorded bundle; throws on an empty list.
        return received.get(received.size() - 1);
    }

    @Test
    public void shareOpensTheMenuWithItsTargets() {
        click(7, R.id.bottom2_share);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareMenuDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        int[] ids = new int[shareMenu().getCount()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = shareMenu().getShareId(i);
        }
        assertArrayEquals(new int[] {9, 10, 1, 2, 3, 11, 12}, ids);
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
        // Id 10 shows an AlertDialog; its positive button starts the share screen once the looper
        // idles.
        choose(10);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        // The intent is resolved through the package manager instead of being read from its
        // component, so the check holds whether or not the intent names the class.
        assertEquals(ShareToCircleActivity.class.getName(),
                activity.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        ShareToCircleActivity screen = Robolectric.buildActivity(ShareToCircleActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.share_edit_text)).setText("值得一看");
        screen.findViewById(R.id.share_edit_send).performClick();
        TestServer.settle();
        // The server stores the title, the link, the typed text and the sharing user's id 1001;
        // the screen then finishes.
        JsonObject share = server.getStore().getAsJsonArray("circleShares").get(0).getAsJsonObject();
        assertEquals("一分钟学会构图", share.get("title").getAsString());
        assertEquals("http://localhost/video/6101", share.get("url").getAsString());
        assertEquals("值得一看", share.get("text").getAsString());
        assertEquals(1001, share.get("userId").getAsInt());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anImFriendShareSendsTheNewsAndTheWordsToTheChosenChat() {
        // Id 9 starts IMShareActivity, which is built from that intent so its recent-chat list
        // loads.
        choose(9);
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        IMShareActivity screen = Robolectric.buildActivity(IMShareActivity.class, intent).setup().get();
        // row 0 is the header (pick a contact, pick a group); row 1 the newest chat, with 李四 (1002)
        ((ListView) screen.findViewById(R.id.lv_share_recent)).performItemClick(null, 1, 1);
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((EditText) confirm.findViewById(R.id.et_confirm_input)).setText("值得一看");
        confirm.findViewById(R.id.btn_confirm_ok).performClick();
        // The chat with user 1002 ends in two messages: first the type-9 news message naming the
        // video, then the typed words.
        List<ChatMsgEntity> chat = IMService.getInstance().getMessages(0, 1002);
        ChatMsgEntity share = chat.get(chat.size() - 2);
        assertEquals(9, share.getType());
        assertTrue(share.getText().contains("一分钟学会构图"));
        assertEquals("值得一看", chat.get(chat.size() - 1).getText());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void onlyOneVideoPlaysAtATime() {
        click(7, R.id.video_play);
        assertEquals("暂停", text(7, R.id.video_play));
        click(9, R.id.video_play);
        assertEquals("播放", text(7, R.id.video_play));
        assertEquals("暂停", text(9, R.id.video_play));
    }
}
