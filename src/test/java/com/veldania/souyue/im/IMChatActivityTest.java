/*
 * Drives the chat screen under Robolectric against a local test server. Each test opens a chat the
 * way the chat list does, then reads or taps list rows and checks the screen, the IM store and the
 * server store. open() must run before any helper, because it fills the activity and list fields
 * that row() and text() read. setUp signs a user in first, so every chat has an owner. After any
 * action that reaches the server, TestServer.settle() lets the pending work finish before the test
 * asserts.
 */
package com.veldania.souyue.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tuita.sdk.TuitaIMManager;
import com.tuita.sdk.im.db.module.MessageRecent;
import com.veldania.souyue.R;
import com.veldania.souyue.TestServer;
import com.veldania.souyue.circle.activity.PersonalCenterActivity;
import com.veldania.souyue.circle.model.PersonPageParam;
import com.veldania.souyue.im.ac.IMChatActivity;
import com.veldania.souyue.im.ac.IMLookWhisperActivity;
import com.veldania.souyue.im.services.IMService;
import com.veldania.souyue.module.ChatMsgEntity;
import com.veldania.souyue.videorecord.PlayChatVideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import dialog.ChatMenu;
import redpacket.RedPacketDialog;
import server.ReplacementServer;

/**
 * The very tall screen lets the list lay out every row of a seeded chat at once. row() needs this
 * because it reads child views, and only laid-out rows have one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class IMChatActivityTest {
    /**
     * Kept so a test can read the server's own store, as the red-packet test does with its grabs.
     */
    private ReplacementServer server;
    private IMChatActivity activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        // The server has to be running before signIn, which talks to it.
        server = TestServer.start();
        TestServer.signIn("zhangsan", "123456");
    }

    /** Opens a chat the way the chat list does. */
    private void open(int chatType, long chatId) {
        // invoke only records the start intent. It is taken back from the application shadow and
        // built here, so the chat gets exactly the extras the real caller sets.
        IMChatActivity.invoke(RuntimeEnvironment.getApplication(), chatType, chatId);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup() runs the activity through create, start and resume, so the list exists before it
        // is looked up.
        activity = Robolectric.buildActivity(IMChatActivity.class, intent).setup().get();
        list = (ListView) activity.findViewById(R.id.lv_chat);
        // Lets the chat's first loads finish, so the row counts the tests assert on are final.
        TestServer.settle();
    }

    /**
     * Turns an adapter position into a child index by subtracting the first visible position; with
     * nothing scrolled, position 6 is child 6. A row that is not laid out gives null.
     */
    private View row(int position) {
        // Idling first runs any posted adapter refresh, so the child views match the current data.
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /**
     * Reads the text of one view inside a row, as it is shown on screen.
     */
    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    /**
     * Scans the stored messages of single chat 1002 for the given retry key. It returns null when
     * none matches, which the whisper test uses to prove a deletion.
     */
    private ChatMsgEntity stored(String retry) {
        for (ChatMsgEntity message : IMService.getInstance().getMessages(0, 1002)) {
            if (message.getRetry().equals(retry)) {
                return message;
            }
        }
        return null;
    }

    /**
     * The long click opens the message menu as an alert dialog. The dialog is left open, so a test
     * can still click one of its items afterwards.
     */
    private List<String> menuItems(View view) {
        view.performLongClick();
        List<String> items = new ArrayList<String>();
        for (CharSequence item : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()) {
            items.add(item.toString());
        }
        return items;
    }

    @Test
    public void aChatShowsItsMessagesThroughTheirRenders() {
        // The seeded chat has seven rows. Each assertion reads a different kind of row by its own
        // view id: text, red packet, video time, system tip and failed icon.
        open(0, 1002);
        assertEquals("李四", ((TextView) activity.findViewById(R.id.activity_bar_title)).getText().toString());
        assertEquals(7, list.getCount());
        assertEquals("你好", text(0, R.id.tv_chatcontent));
        assertEquals("恭喜发财，大吉大利", text(2, R.id.tv_red_packet_content));
        assertEquals("00:12", text(3, R.id.tv_time));
        assertEquals("发现新版本!点击这里更新。", text(5, R.id.tv_sysmsg));
        // Row 6 is the seeded message marked as failed, and row 1 is a sent one, so only row 6
        // shows the icon.
        assertEquals(View.VISIBLE, row(6).findViewById(R.id.msg_adapter_item_failed).getVisibility());
        assertEquals(View.GONE, row(1).findViewById(R.id.msg_adapter_item_failed).getVisibility());
        // read: the chat's row counts no unread message
        assertEquals(0, TuitaIMManager.getInstance(activity).query("recents", MessageRecent.class, "myid", 1001, "chat_id", 1002)
                .get(0).getBubble_num());
    }

    @Test
    public void sentTextIsStoredAndShown() {
        // Sending appends an eighth row at position 7, stores the same text at index 7 and empties
        // the input.
        open(0, 1002);
        ((EditText) activity.findViewById(R.id.et_chat_input)).setText("晚上吃什么");
        activity.findViewById(R.id.btn_chat_send).performClick();
        TestServer.settle();
        assertEquals(8, list.getCount());
        assertEquals("晚上吃什么", text(7, R.id.tv_chatcontent));
        assertEquals("晚上吃什么", IMService.getInstance().getMessages(0, 1002).get(7).getText());
        assertEquals("", ((EditText) activity.findViewById(R.id.et_chat_input)).getText().toString());
    }

    @Test
    public void anOwnMessageIsRevokedWithinTwoMinutesOnly() throws Exception {
        // Row 1 is an older own message, and its menu lacks the revoke item that a fresh message
        // gets.
        open(0, 1002);
        assertFalse(menuItems(row(1).findViewById(R.id.tv_chatcontent)).contains("撤回"));
        ((EditText) activity.findViewById(R.id.et_chat_input)).setText("说错了");
        activity.findViewById(R.id.btn_chat_send).performClick();
        TestServer.settle();
        List<String> items = menuItems(row(7).findViewById(R.id.tv_chatcontent));
        // A freshly sent message offers three items in this order, so clickOnItem(2) picks the
        // revoke item.
        assertEquals(Arrays.asList("复制", "删除", "撤回"), items);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        // the row is scrolled away and its view shows another own message before the answer
        list.getAdapter().getView(1, row(7), list);
        // The real sleep lets the server's answer arrive off the main thread. idleFor then runs
        // the main-thread work that is posted with delays.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        TestServer.settle();
        // The revoked message keeps position 7 but is replaced by a system notice, both on screen
        // and in the store.
        assertEquals("你撤回了一条消息", text(7, R.id.tv_sysmsg));
        ChatMsgEntity revoked = IMService.getInstance().getMessages(0, 1002).get(7);
        assertEquals(1001, revoked.getType());
        assertEquals("你撤回了一条消息", revoked.getText());
        // Position 1 still holds type 0, which shows the answer updated the entry for message 7
        // and not the recycled view.
        assertEquals(0, ((ChatMsgEntity) list.getItemAtPosition(1)).getType());
    }

    @Test
    public void aRedPacketOrVideoWhoseTextIsNoJsonShowsAndATapOpensNothing() {
        // Each pair is a message type and a plain text that is not JSON. Both are received before
        // the chat opens.
        String[][] messages = {{"23", "[红包]"}, {"36", "[视频]"}};
        for (String[] sent : messages) {
            JsonObject message = new JsonObject();
            message.addProperty("myid", 1001);
            message.addProperty("chatType", 0);
            message.addProperty("chatId", 1002);
            message.addProperty("sendId", 1002);
            message.addProperty("type", Integer.parseInt(sent[0]));
            message.addProperty("text", sent[1]);
            TuitaIMManager.getInstance(RuntimeEnvironment.getApplication()).receive(message);
        }
        open(0, 1002);
        // Seven seeded rows plus the two received ones gives 9. The red packet lands at position 7
        // and the video at 8.
        assertEquals(9, list.getCount());
        assertEquals(View.VISIBLE, row(8).findViewById(R.id.iv_image).getVisibility());
        row(7).findViewById(R.id.ll_red_packet_item).performClick();
        TestServer.settle();
        // Tapping a red packet whose text is not JSON must open no red-packet dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof RedPacketDialog);
    }

    @Test
    public void theFailedIconSendsTheMessageAgain() {
        open(0, 1002);
        // Tapping the failed icon resends message r-7. Afterwards its stored status is 1 and the
        // icon is hidden.
        row(6).findViewById(R.id.msg_adapter_item_failed).performClick();
        TestServer.settle();
        assertEquals(1, stored("r-7").status);
        assertEquals(View.GONE, row(6).findViewById(R.id.msg_adapter_item_failed).getVisibility());
    }

    @Test
    public void anAvatarOpensItsOwnersPersonPage() {
        open(0, 1002);
        // Row 0 was sent by the peer 1002 and row 1 by the signed-in user 1001. Each avatar opens
        // the person page with that uid as viewer uid and a from value of 3.
        long[] owners = {1002, 1001};
        for (int position = 0; position < owners.length; position++) {
            row(position).findViewById(R.id.msg_adapter_item_head).performClick();
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(PersonalCenterActivity.class.getName(), page.getComponent().getClassName());
            PersonPageParam param = (PersonPageParam) page.getSerializableExtra(PersonalCenterActivity.EXTRA_PARAM);
            assertEquals(owners[position], param.getViewerUid());
            assertEquals(3, param.getFrom());
        }
    }

    @Test
    public void aMentionFromAGroupMembersAvatarIsSentWithTheText() {
        // Group chat 2001: a long press on the avatar in row 0 writes a mention of that member
        // into the input.
        open(1, 2001);
        row(0).findViewById(R.id.msg_adapter_item_head).performLongClick();
        EditText input = (EditText) activity.findViewById(R.id.et_chat_input);
        assertEquals("@王五 ", input.getText().toString());
        input.append("一起去");
        activity.findViewById(R.id.btn_chat_send).performClick();
        TestServer.settle();
        // The message is stored at index 1 with type 21, and its text carries member uid 1003 as
        // JSON. Row 1 shows only the readable text.
        ChatMsgEntity sent = IMService.getInstance().getMessages(1, 2001).get(1);
        assertEquals(21, sent.getType());
        assertTrue(sent.getText().contains("\"uid\":1003"));
        assertEquals("@王五 一起去", text(1, R.id.tv_chatcontent));
    }

    @Test
    public void aDoubleTapShowsTheTextFullScreen() {
        open(0, 1002);
        View content = row(0).findViewById(R.id.tv_chatcontent);
        // Two clicks in a row count as a double tap and open the ChatMenu dialog.
        content.performClick();
        content.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ChatMenu);
    }

    @Test
    public void aWhisperOpensAndIsDeletedWhenItsCountdownEnds() {
        open(0, 1002);
        // Row 4 is whisper r-5. The tap starts the viewer and passes the whole entity as an extra.
        row(4).findViewById(R.id.ll_msg_whisper).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(IMLookWhisperActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("r-5", ((ChatMsgEntity) viewer.getSerializableExtra("chatMsgEntity")).getRetry());
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        // Showing 10 after 3 seconds means the countdown started at 13. The next 10 seconds run it
        // down to zero, which removes the row (7 rows become 6) and the stored message.
        assertEquals("10", text(4, R.id.im_whisper_time_tv));
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        TestServer.settle();
        assertEquals(6, list.getCount());
        assertEquals(null, stored("r-5"));
    }

    @Test
    public void aWhisperImageOpensAndCountsDownFromThirty() {
        // In chat 1003, row 4 is whisper image r-15. Its countdown starts at 30, so one second
        // later it shows 29.
        open(0, 1003);
        row(4).findViewById(R.id.ll_msg_whisper).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(IMLookWhisperActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("r-15", ((ChatMsgEntity) viewer.getSerializableExtra("chatMsgEntity")).getRetry());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals("29", text(4, R.id.im_whisper_time_tv));
    }

    @Test
    public void aShortVideoPlaysItsAddress() {
        open(0, 1002);
        // Tapping the video thumbnail in row 3 starts the player and passes the video's address in
        // the video_url extra.
        row(3).findViewById(R.id.iv_image).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayChatVideoActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("http://localhost:8089/files/v1.mp4", player.getStringExtra("video_url"));
    }

    @Test
    public void aRedPacketOpensIsGrabbedAndThenShowsWhoGotHowMuch() {
        open(0, 1002);
        // Row 2 is a red packet from the peer. The tap opens a RedPacketDialog whose content
        // children are found by index: 1 is the greeting, 3 the open button and 2 the amount after
        // grabbing.
        row(2).findViewById(R.id.ll_red_packet_item).performClick();
        TestServer.settle();
        RedPacketDialog dialog = (RedPacketDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup content = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("恭喜发财，大吉大利", ((TextView) content.getChildAt(1)).getText().toString());
        content.getChildAt(3).performClick();
        TestServer.settle();
        // Grabbing shows ¥3.33, sets the stored status to 4 and records user 1001 as the first
        // grab on the server's first packet.
        assertEquals("¥3.33", ((TextView) content.getChildAt(2)).getText().toString());
        assertEquals(4, stored("r-3").status);
        JsonObject packet = server.getStore().getAsJsonArray("redpackets").get(0).getAsJsonObject();
        assertEquals(1001, packet.getAsJsonArray("grabs").get(0).getAsJsonObject().get("userId").getAsInt());
        // Once opened, a tap shows who got how much.
        row(2).findViewById(R.id.ll_red_packet_item).performClick();
        TestServer.settle();
        // The dialog's message has one line per grab: name, two spaces, amount, newline.
        assertEquals("张三  ¥3.33\n", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void anOwnRedPacketShowsWhoGotHowMuch() {
        open(0, 1003);
        // In chat 1003, row 3 is the user's own packet, so a tap goes straight to the list of
        // grabs.
        row(3).findViewById(R.id.ll_red_packet_item).performClick();
        TestServer.settle();
        assertEquals("王五  ¥2.00\n", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aRedPacketOfAnotherAppCannotBeOpened() {
        open(0, 1003);
        // Row 1 of chat 1003 is a packet from another app. The tap shows a refusal as the alert's
        // title and sets the stored status to 5.
        row(1).findViewById(R.id.ll_red_packet_item).performClick();
        TestServer.settle();
        assertEquals("很抱歉，您当前APP与所发红包APP不一致，无法领取红包",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(5, IMService.getInstance().getMessages(0, 1003).get(1).status);
    }

    @Test
    public void theVersionTipOpensTheNewVersionsDownload() {
        open(0, 1002);
        // Tapping the version tip starts an ACTION_VIEW intent whose data ends with the new
        // version's apk path.
        row(5).findViewById(R.id.tv_sysmsg).performClick();
        TestServer.settle();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getDataString().endsWith("/files/app-1.1.apk"));
    }
}
