/*
 * Robolectric tests of a live room, its end screen, the anchor's push screen and the room's
 * dialogs, each run against a freshly started test server whose JSON store the tests both seed and
 * inspect. openRoom enters a room through LiveManager by live id, and open follows the intent just
 * started, builds and resumes that activity, then settles the server; it returns the controller so
 * tests can destroy the screen themselves. group and follows read the store to check what a click
 * persisted. Several tests sign in as one user and then as another, so the order of signIn and
 * open calls decides who is the viewer and who is the host.
 */
package com.veldania.souyue.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.veldania.souyue.TestServer;
import com.veldania.souyue.activity.MainActivity;
import com.veldania.souyue.circle.activity.CircleIndexActivityNew;
import com.veldania.souyue.im.ac.IMChatActivity;
import com.veldania.souyue.live.activity.CommonWebActivity;
import com.veldania.souyue.live.activity.LiveActivity;
import com.veldania.souyue.live.activity.LiveEndActivity;
import com.veldania.souyue.live.activity.LiveListActivity;
import com.veldania.souyue.live.activity.LiveMeetingPushActivity;
import com.veldania.souyue.live.activity.LivePlayActivity;
import com.veldania.souyue.live.activity.LiveReViewPlayActivity;
import com.veldania.souyue.live.activity.PublishLiveActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import server.ReplacementServer;

/** A live room, its end screen, the anchor's push screen and the room's dialogs, against the server. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
    /**
     * Seeded by tests before a screen opens and read afterwards to check what the screens wrote.
     */
    private ReplacementServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        main = Robolectric.setupActivity(MainActivity.class);
    }

    /**
     * Works like LiveListTest.open but returns the controller, which the end-screen tests need in
     * order to destroy the activity.
     */
    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        TestServer.settle();
        return controller;
    }

    /**
     * Only the live id matters to these tests; the other arguments are passed empty or false, and
     * the room opens for whoever is signed in at that moment.
     */
    private LiveActivity openRoom(String liveId) {
        LiveManager.getInstance().enterLive(main, liveId, "", "", false);
        return open(main, LiveActivity.class).get();
    }

    /**
     * Compares the adapter's last item by its toString, which the assertions expect to be the chat
     * line as "name：text".
     */
    private static String lastLine(ListView list) {
        return list.getAdapter().getItem(list.getAdapter().getCount() - 1).toString();
    }

    /**
     * Scans liveGroups for a matching groupId and returns that group's members array; an unknown
     * id fails the test, with the id as the message, instead of returning null.
     */
    private JsonArray group(String groupId) {
        for (JsonElement group : server.getStore().getAsJsonArray("liveGroups")) {
            if (group.getAsJsonObject().get("groupId").getAsString().equals(groupId)) {
                return group.getAsJsonObject().getAsJsonArray("members");
            }
        }
        // Thrown rather than returning null, so a wrong id shows up as a test failure here and not
        // as a null pointer later.
        throw new AssertionError(groupId);
    }

    /**
     * Gson compares JSON elements by value, so a stored row matches only if it has exactly these
     * two string fields; numeric ids or an extra field would not match.
     */
    private boolean follows(String userId, String toUserId) {
        return server.getStore().getAsJsonArray("liveFollows").contains(
                JsonParser.parseString("{\"userId\":\"" + userId + "\",\"toUserId\":\"" + toUserId + "\"}"));
    }

    @Test
    public void liveRoomOpensFromTheListAndPagesItsWatchers() {
        // Adds 25 watchers, 3000 to 3024, to live 101; with the three already in the store that
        // makes 28, more than one page of 20.
        for (int i = 0; i < 25; i++) {
            server.getStore().getAsJsonArray("liveViewers").add(JsonParser.parseString("{\"liveId\":\"101\",\"userId\":\"" + (3000 + i) + "\"}"));
        }
        TestServer.signIn("zhangsan", "123456");
        LiveListActivity list = LiveListTest.openList(main);
        ((ListView) list.findViewById(R.id.live_list_view)).performItemClick(null, 0, 0);
        // Row 0 of the list is the show whose stream path ends in 101.
        LiveActivity room = open(list, LiveActivity.class).get();

        assertEquals("城市夜景漫步", ((TextView) room.findViewById(R.id.live_title)).getText().toString());
        // The stream address is built on the test server's port, so the player points at the test
        // server.
        assertEquals("rtmp://localhost:" + server.getPort() + "/live/101",
                ((TXCloudVideoView) room.findViewById(R.id.video_view)).getStreamUrl());
        assertEquals("张三：来了", lastLine((ListView) room.findViewById(R.id.live_chat_list)));
        // The shop card is the container's first child; clicking its second slot starts the web
        // screen with that goods' address in EXTRA_URL.
        View shop = ((ViewGroup) room.findViewById(R.id.live_shop_container)).getChildAt(0);
        assertEquals("头灯", ((TextView) shop.findViewById(R.id.goodName1)).getText().toString());
        shop.findViewById(R.id.secondview).performClick();
        Intent web = Shadows.shadowOf(room).getNextStartedActivity();
        assertEquals("http://localhost:8089/shop/goods/2", web.getStringExtra(CommonWebActivity.EXTRA_URL));
        RecyclerView members = (RecyclerView) room.findViewById(R.id.live_member_list);
        // One extra item ahead of the first page of 20 watchers.
        assertEquals(1 + 20, members.getAdapter().getItemCount());

        // Position 2 is the second watcher because of the leading item; tapping it loads that
        // user's card dialog once the server settles.
        members.findViewHolderForAdapterPosition(2).itemView.performClick();
        TestServer.settle();
        Dialog card = ShadowDialog.getLatestDialog();
        assertEquals("王五", ((TextView) card.findViewById(R.id.live_user_name)).getText().toString());
        // The signed-in viewer does not follow this watcher yet.
        assertEquals("未关注", ((TextView) card.findViewById(R.id.live_user_follow)).getText().toString());

        // Scrolling far past the end loads the second page: the 8 remaining watchers bring the
        // total to 28, plus the leading item.
        members.scrollBy(10000, 0);
        TestServer.settle();
        assertEquals(1 + 28, members.getAdapter().getItemCount());
    }

    @Test
    public void endScreenPlaysTheReplayAndFollowsAndUnfollowsTheHost() throws Exception {
        // zhangsan opens the live list; then lisi signs in and enters a room as the feed does.
        TestServer.signIn("zhangsan", "123456");
        LiveListTest.openList(main);
        TestServer.signIn("lisi", "abcdef");
        // Live 106 does not play: the room finishes at once and starts the end screen instead.
        LiveActivity room = openRoom("106");
        assertTrue(room.isFinishing());
        ActivityController<LiveEndActivity> controller = open(room, LiveEndActivity.class);
        LiveEndActivity end = controller.get();
        TextView follow = (TextView) end.findViewById(R.id.live_follow_btn);
        assertEquals("张三", ((TextView) end.findViewById(R.id.live_user_name)).getText().toString());
        // The viewer count from the store, rendered with the 人 suffix.
        assertEquals("45人", ((TextView) end.findViewById(R.id.live_user_num)).getText().toString());
        // The replay button is shown, and clicking it leads through the review screen to the
        // player.
        assertEquals(View.VISIBLE, end.findViewById(R.id.live_user_review).getVisibility());
        assertEquals("关注主播", follow.getText().toString());

        end.findViewById(R.id.live_user_review).performClick();
        Activity review = open(end, LiveReViewPlayActivity.class).get();
        // The review screen starts LivePlayActivity in turn, which plays the recording from the
        // test server.
        LivePlayActivity player = open(review, LivePlayActivity.class).get();
        assertEquals("http://localhost:" + server.getPort() + "/live/record/106.mp4",
                ((TXCloudVideoView) player.findViewById(R.id.video_view)).getStreamUrl());

        Thread.sleep(2000);
        follow.performClick();
        TestServer.settle();
        // The pair 1002 → 1001 is now in liveFollows: the signed-in viewer follows the host, and
        // the button reads 已关注.
        assertTrue(follows("1002", "1001"));
        assertEquals("已关注", follow.getText().toString());

        Thread.sleep(2000);
        follow.performClick();
        TestServer.settle();
        // A second tap removes the pair and restores the button's original text.
        assertFalse(follows("1002", "1001"));
        assertEquals("关注主播", follow.getText().toString());
        // The end screen is destroyed explicitly so that it does not outlive the test.
        controller.destroy();
    }

    @Test
    public void theHostRecordsAndEndsTheLiveAfterConfirming() {
        TestServer.signIn("lisi", "abcdef");
        LiveActivity room = openRoom("101");
        // The record button opens a dialog that checks the class id before it closes.
        room.findViewById(R.id.live_record_btn).performClick();
        Dialog record = ShadowDialog.getLatestDialog();
        record.findViewById(R.id.dialog_confirm).performClick();
        // An empty class id is refused with a toast while the dialog stays open.
        assertEquals("classID can not be empty", ShadowToast.getTextOfLatestToast());
        ((EditText) record.findViewById(R.id.record_class_id)).setText("12345678901");
        record.findViewById(R.id.dialog_confirm).performClick();
        // 12345678901 is above 2147483647, the largest int, and is refused with the not-a-number
        // message; the dialog stays open.
        assertEquals("classID must be a number", ShadowToast.getTextOfLatestToast());
        assertTrue(record.isShowing());
        ((EditText) record.findViewById(R.id.record_class_id)).setText("7");
        record.findViewById(R.id.dialog_confirm).performClick();
        // A small number such as 7 is accepted and the dialog closes.
        assertFalse(record.isShowing());

        // Back does not leave at once; it shows a confirmation dialog, and only its confirm ends
        // the live.
        room.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        TestServer.settle();
        assertTrue(room.isFinishing());
        // Ending the live writes liveStatus 3 to the first show in the store, the one with id 101.
        assertEquals(3, server.getStore().getAsJsonArray("liveShows").get(0).getAsJsonObject().get("liveStatus").getAsInt());
        ActivityController<LiveEndActivity> end = open(room, LiveEndActivity.class);
        // On the host's end screen btn_cancel offers to delete the replay.
        assertEquals("删除回放视频", ((TextView) end.get().findViewById(R.id.btn_cancel)).getText().toString());
        end.destroy();
    }

    @Test
    public void theHostDeletesTheReplayFromTheEndScreen() throws Exception {
        TestServer.signIn("zhangsan", "123456");
        // Signed in as the host of live 106, the room again leads straight to the end screen,
        // whose btn_cancel deletes the replay.
        ActivityController<LiveEndActivity> controller = open(openRoom("106"), LiveEndActivity.class);
        LiveEndActivity end = controller.get();
        Thread.sleep(2000);
        end.findViewById(R.id.btn_cancel).performClick();
        TestServer.settle();
        // Index 5 of liveShows is live 106; after deletion its isHaveBack is 0.
        assertEquals(0, server.getStore().getAsJsonArray("liveShows").get(5).getAsJsonObject().get("isHaveBack").getAsInt());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // After the toast the end screen finishes itself.
        assertTrue(end.isFinishing());
        controller.destroy();
    }

    /** lisi publishes a live from the list and goes on air with it (the 7th show, live 107). */
    private LiveMeetingPushActivity publishAndPush() {
        TestServer.signIn("lisi", "abcdef");
        LiveListActivity list = LiveListTest.openList(main);
        // Signed in, the start-live button opens the publish screen instead of the login.
        list.findViewById(R.id.start_live).performClick();
        PublishLiveActivity publish = open(list, PublishLiveActivity.class).get();
        ((EditText) publish.findViewById(R.id.publish_title)).setText("山顶日出");
        // A title is set first; the publish attempt without one in LiveUserTest fails.
        publish.findViewById(R.id.publish_btn).performClick();
        TestServer.settle();
        // A successful publish starts the push screen from the publish screen.
        return open(publish, LiveMeetingPushActivity.class).get();
    }

    @Test
    public void pushScreenPushesToTheCreatedLiveAndStopsIt() {
        LiveMeetingPushActivity push = publishAndPush();

        // The new show is appended after the six seeded ones, so it sits at index 6.
        JsonObject show = server.getStore().getAsJsonArray("liveShows").get(6).getAsJsonObject();
        assertEquals("山顶日出", show.get("title").getAsString());
        assertEquals("107", show.get("liveId").getAsString());
        assertEquals("rtmp://localhost:" + server.getPort() + "/live/107",
                ((TXCloudVideoView) push.findViewById(R.id.video_view)).getStreamUrl());
        // The loading cover is hidden once the push is set up.
        assertEquals(View.GONE, push.findViewById(R.id.live_blur_loading).getVisibility());

        // Back opens the end dialog; its stop choice starts unchecked, with grey text 0xFF333333.
        push.onBackPressed();
        Dialog end = ShadowDialog.getLatestDialog();
        TextView stop = (TextView) end.findViewById(R.id.dialog_stop);
        assertEquals(0xFF333333, stop.getCurrentTextColor());
        // the choice's mark shows whether it is checked
        Drawable unchecked = stop.getCompoundDrawables()[2].getCurrent();
        stop.performClick();
        // getCurrent returns the drawable for the view's current state, so a different object
        // means the choice's checked state changed.
        assertNotSame(unchecked, stop.getCompoundDrawables()[2].getCurrent());
        end.findViewById(R.id.dialog_confirm).performClick();
        TestServer.settle();
        assertTrue(push.isFinishing());
        // With stop chosen, confirming finishes the screen with result code 3, writes liveStatus 3
        // and clears the stream address.
        assertEquals(3, Shadows.shadowOf(push).getResultCode());
        assertEquals(3, show.get("liveStatus").getAsInt());
        assertEquals(null, ((TXCloudVideoView) push.findViewById(R.id.video_view)).getStreamUrl());
    }

    @Test
    public void pushScreenSwitchesCameraAndFlashAndPauses() {
        LiveMeetingPushActivity push = publishAndPush();
        ImageView flash = (ImageView) push.findViewById(R.id.meeting_flash_iv);
        flash.performClick();
        // The first flash tap switches the icon to live_push_frash_nor.
        assertEquals(R.drawable.live_push_frash_nor, Shadows.shadowOf(flash.getDrawable()).getCreatedFromResId());
        TextView camera = (TextView) push.findViewById(R.id.meeting_camara);
        // Switching the camera marks 前置 in the button text with a foreground colour span, and the
        // first span found is expected to cover exactly that word.
        camera.performClick();
        Spanned text = (Spanned) camera.getText();
        ForegroundColorSpan red = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals("前置", text.subSequence(text.getSpanStart(red), text.getSpanEnd(red)).toString());
        flash.performClick();
        // With the front camera in use, a flash tap does not change the icon; it only shows this
        // toast.
        assertEquals("当前为前置摄像头", ShadowToast.getTextOfLatestToast());

        push.onBackPressed();
        // Confirming without ticking stop ends with result code 2 and liveStatus 2 instead of 3.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        TestServer.settle();
        assertEquals(2, Shadows.shadowOf(push).getResultCode());
        assertEquals(2, server.getStore().getAsJsonArray("liveShows").get(6).getAsJsonObject().get("liveStatus").getAsInt());
    }

    @Test
    public void aViewersMessageReachesTheAnchorsPushScreen() {
        // The push screen stays alive while the other user then signs in and watches live 107, so
        // the viewer's message has a screen to arrive at.
        LiveMeetingPushActivity push = publishAndPush();
        TestServer.signIn("zhangsan", "123456");
        LiveActivity room = openRoom("107");
        room.findViewById(R.id.live_chat_btn).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.input_message)).setText("日出真美");
        input.findViewById(R.id.confrim_btn).performClick();
        TestServer.settle();
        // Five seconds of looper time let the push screen's delayed message handling run before
        // the server settles again.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        TestServer.settle();
        assertEquals("张三：日出真美", lastLine((ListView) push.findViewById(R.id.im_msg_listview)));
    }

    @Test
    public void joinGroupDialogListsTheGroupsAndJoinsOne() {
        TestServer.signIn("zhangsan", "123456");
        LiveActivity room = openRoom("101");
        room.findViewById(R.id.live_group_btn).performClick();
        TestServer.settle();
        ListView groups = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.group_list_view);
        // Three groups are listed for live 101.
        assertEquals(3, groups.getAdapter().getCount());
        View row = groups.getAdapter().getView(1, null, groups);
        assertEquals("旅行交流", ((TextView) row.findViewById(R.id.tv_group_name)).getText().toString());
        ImageView icon = (ImageView) row.findViewById(R.id.iv_group_opt);
        // The add icon shows that the signed-in user 1001 is not yet a member of the group in row
        // 1.
        assertEquals(R.drawable.icon_add_group, Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());

        row.findViewById(R.id.ll_group_opt).performClick();
        TestServer.settle();
        // Tapping the row's option adds 1001 to srp-travel in the store and switches the icon to
        // the added one.
        assertTrue(group("srp-travel").contains(JsonParser.parseString("\"1001\"")));
        assertEquals(R.drawable.icon_added_group, Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());

        // A second tap leaves the group again.
        row.findViewById(R.id.ll_group_opt).performClick();
        TestServer.settle();
        assertFalse(group("srp-travel").contains(JsonParser.parseString("\"1001\"")));
        // The icon is read from the list's own child 1 this time, so the check follows what the
        // list shows after the change.
        icon = (ImageView) groups.getChildAt(1).findViewById(R.id.iv_group_opt);
        assertEquals(R.drawable.icon_add_group, Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void joinGroupDialogRowOpensTheCircleOrJoinsAndOpensTheGroupChat() {
        TestServer.signIn("zhangsan", "123456");
        LiveActivity room = openRoom("101");
        room.findViewById(R.id.live_group_btn).performClick();
        TestServer.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView groups = (ListView) dialog.findViewById(R.id.group_list_view);
        // Row 0 closes the dialog and opens the circle screen with interest_id 101.
        groups.performItemClick(null, 0, 0);
        assertFalse(dialog.isShowing());
        Intent circle = Shadows.shadowOf(room).getNextStartedActivity();
        assertEquals(CircleIndexActivityNew.class.getName(), circle.getComponent().getClassName());
        assertEquals(101, circle.getIntExtra("interest_id", 0));

        // The groups list from the first opening is used again, so the test expects the room to
        // reshow the same dialog rather than build a new one.
        room.findViewById(R.id.live_group_btn).performClick();
        TestServer.settle();
        // Row 2 is group 3001: the tap first adds 1001 to it, then opens the group chat with
        // chat_id 3001.
        groups.performItemClick(null, 2, 2);
        TestServer.settle();
        assertTrue(group("3001").contains(JsonParser.parseString("\"1001\"")));
        Intent chat = Shadows.shadowOf(room).getNextStartedActivity();
        assertEquals(IMChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(3001L, chat.getLongExtra("chat_id", 0));
    }

    @Test
    public void messageInputRefusesAnEmptyMessageAndSendsOneToTheRoom() {
        TestServer.signIn("zhangsan", "123456");
        LiveActivity room = openRoom("101");
        room.findViewById(R.id.live_chat_btn).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        // Sending with the field empty only shows the 请输入内容 toast; the dialog stays open.
        input.findViewById(R.id.confrim_btn).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        ((EditText) input.findViewById(R.id.input_message)).setText("好美的夜景");
        input.findViewById(R.id.confrim_btn).performClick();
        TestServer.settle();
        // After a send the dialog closes and the message becomes the room's last chat line.
        assertFalse(input.isShowing());
        assertEquals("张三：好美的夜景", lastLine((ListView) room.findViewById(R.id.live_chat_list)));
    }
}
