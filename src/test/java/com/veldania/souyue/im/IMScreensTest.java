/*
 * Covers the group member screens, the invite picker, the file list and the service-account list.
 * Each is reached by clicking through the same screens a user would. next() takes the intent the
 * last click started, checks its target class, builds that activity and settles server work, so
 * helpers can chain. openMembers goes from the chat through the group details screen to the
 * members screen, and openInvite adds a tap on the add button. ContactAdapter keeps static checked
 * and member state, which setUp empties so one test's ticks never leak into the next.
 */
package com.veldania.souyue.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tuita.sdk.TuitaIMManager;
import com.tuita.sdk.im.db.module.Contact;
import com.tuita.sdk.im.db.module.GroupMembers;
import com.tuita.sdk.im.db.module.MessageRecent;
import com.tuita.sdk.im.db.module.ServiceMessageRecent;
import com.veldania.souyue.R;
import com.veldania.souyue.TestServer;
import com.veldania.souyue.activity.MainActivity;
import com.veldania.souyue.fragment.MyFragmentTabHost;
import com.veldania.souyue.im.ac.AddGroupMemberActivity;
import com.veldania.souyue.im.ac.FileListActivity;
import com.veldania.souyue.im.ac.IMChatActivity;
import com.veldania.souyue.im.ac.IMGroupMebersActivity;
import com.veldania.souyue.im.ac.IMSouYueMessageActivity;
import com.veldania.souyue.im.ac.NewGroupDetailsActivity;
import com.veldania.souyue.im.services.IMService;
import com.veldania.souyue.module.ChatMsgEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import contactlist.ContactAdapter;

/**
 * The tall screen keeps every list row laid out; the letter-jump test overrides it with a short
 * one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class IMScreensTest {

    @Before
    public void setUp() throws Exception {
        // The server must be running before the sign-in.
        TestServer.start();
        TestServer.signIn("zhangsan", "123456");
        // The invite screen clears these when it is destroyed, which a test does not do.
        ContactAdapter.memberStates.clear();
        // Both maps are static on ContactAdapter and outlive each test's activities.
        ContactAdapter.checkedStates.clear();
    }

    /** Starts the activity that the last click started, as the system would. */
    private static <T extends Activity> T next(Class<T> type) {
        // Reads from the application shadow, because starts from any activity are recorded there.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs the activity through to resume before settle() lets its loads finish.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        TestServer.settle();
        return activity;
    }

    /** The members screen of a group, reached from its chat through the group's screen. */
    private static IMGroupMebersActivity openMembers(long groupId) {
        IMChatActivity.invoke(RuntimeEnvironment.getApplication(), 1, groupId);
        // Tapping the chat's title bar opens the group details, and tapping the member count there
        // opens the members screen.
        next(IMChatActivity.class).findViewById(R.id.activity_bar_title).performClick();
        next(NewGroupDetailsActivity.class).findViewById(R.id.tv_group_members).performClick();
        return next(IMGroupMebersActivity.class);
    }

    private static AddGroupMemberActivity openInvite(long groupId) {
        // The button with id save is the add button that starts the invite screen.
        openMembers(groupId).findViewById(R.id.save).performClick();
        return next(AddGroupMemberActivity.class);
    }

    /**
     * Starts after the header views (the search row), so index i is an adapter position and every
     * item it reads is a Contact.
     */
    private static List<String> contacts(ListView list) {
        List<String> names = new ArrayList<String>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            names.add(((Contact) list.getAdapter().getItem(i)).getNick_name());
        }
        return names;
    }

    private static void tick(ListView list, String name) {
        ListAdapter adapter = list.getAdapter();
        // Adds the header count to the name's index among contacts: with one header, the second
        // contact is at position 2.
        int position = list.getHeaderViewsCount() + contacts(list).indexOf(name);
        // A fresh row view is built, because performItemClick needs a view, and a row that is not
        // laid out has none in the list.
        list.performItemClick(adapter.getView(position, null, list), position, position);
    }

    /**
     * Keeps the order of the service's stored members, so assertions also check where new members
     * are appended.
     */
    private static List<Long> members(long groupId) {
        List<Long> ids = new ArrayList<Long>();
        for (GroupMembers member : IMService.getInstance().getGroupMembers(groupId)) {
            ids.add(member.getMember_id());
        }
        return ids;
    }

    @Test
    public void theGroupScreenOpensItsMembersWithTheOwnersCheckboxes() {
        // Group 2001 has three members. The signed-in owner sees a checkbox on the member rows and
        // the add button.
        IMGroupMebersActivity members = openMembers(2001);
        assertEquals("群成员(3)", ((TextView) members.findViewById(R.id.title_name)).getText().toString());
        ListView list = (ListView) members.findViewById(R.id.listView);
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("李四", ((TextView) row.findViewById(R.id.tv_contact_name)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.cb_contact).getVisibility());
        assertEquals(View.VISIBLE, members.findViewById(R.id.save).getVisibility());
        // a group that is gone lists no members, and its 添加 opens nothing
        IMGroupMebersActivity gone = Robolectric.buildActivity(IMGroupMebersActivity.class,
                new Intent().putExtra(IMGroupMebersActivity.EXTRA_GROUPID, 2999L)).setup().get();
        assertEquals("群成员(0)", ((TextView) gone.findViewById(R.id.title_name)).getText().toString());
        gone.findViewById(R.id.save).performClick();
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aGroupWithEntryConditionThreeHasNoAddButton() {
        // The add button is hidden for group 2004, whose entry condition is three.
        assertEquals(View.GONE, openMembers(2004).findViewById(R.id.save).getVisibility());
    }

    @Test
    public void invitingTwoContactsAddsThemToTheGroupAndReturns() {
        // Group 2003 starts with members 1003 and 1001. Its invite list shows all three contacts,
        // and the loading dialog is closed once they load.
        AddGroupMemberActivity invite = openInvite(2003);
        ListView list = (ListView) invite.findViewById(R.id.example_lv_list);
        assertEquals(Arrays.asList("李四", "王五", "赵六"), contacts(list));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // a tap on the search row picks no one
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The first tick is the contact who is already member 1003, and the membership list shows
        // it adds nothing. Only 1002 and 1004 are appended, after the existing members.
        tick(list, "王五");
        tick(list, "李四");
        tick(list, "赵六");
        invite.findViewById(R.id.invite_confirm_tv).performClick();
        TestServer.settle();
        assertEquals(Arrays.asList(1003L, 1001L, 1002L, 1004L), members(2003));
        // The screen returns RESULT_OK and finishes after the invitation succeeds.
        assertEquals(Activity.RESULT_OK, shadowOf(invite).getResultCode());
        assertTrue(invite.isFinishing());
    }

    @Test
    @Config(qualifiers = "h320dp")
    public void theInviteListIsSearchedByPinyinAndJumpedByLetter() throws Exception {
        AddGroupMemberActivity invite = openInvite(2003);
        ListView list = (ListView) invite.findViewById(R.id.example_lv_list);
        View sideBar = invite.findViewById(R.id.alphaView);
        // The touch lands in the middle of the 24th of 27 equal slots on the side bar. The list
        // then jumps so that its first visible row is the second contact.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, sideBar.getHeight() * 23.5f / 27, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(list.getHeaderViewsCount() + 1, list.getFirstVisiblePosition());
        ((EditText) invite.findViewById(R.id.search_edit)).setText("zhao");
        // The pinyin filter answers off the main thread. The loop polls for up to 250 × 20 ms = 5
        // s until the adapter holds the search row plus one match.
        for (int i = 0; i < 250 && list.getAdapter().getCount() != 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("赵六"), contacts(list));
    }

    @Test
    public void anInvitationPastTheGroupsLimitIsRefused() {
        openMembers(2003).findViewById(R.id.save).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // maxCount 3 with two members and two ticks would make 4, so the invitation is refused.
        // Members stay as they were and the screen stays open.
        AddGroupMemberActivity invite = Robolectric.buildActivity(AddGroupMemberActivity.class,
                intent.putExtra("maxCount", 3)).setup().get();
        TestServer.settle();
        ListView list = (ListView) invite.findViewById(R.id.example_lv_list);
        tick(list, "李四");
        tick(list, "赵六");
        invite.findViewById(R.id.invite_confirm_tv).performClick();
        TestServer.settle();
        assertEquals(Arrays.asList(1003L, 1001L), members(2003));
        assertFalse(invite.isFinishing());
    }

    @Test
    public void aCommunityGroupInvitesFromItsCommunitysMembers() {
        // Group 2002 belongs to a community, so the list comes from the community's members and
        // includes the signed-in user.
        AddGroupMemberActivity invite = openInvite(2002);
        assertEquals("添加社群会员列表", ((TextView) invite.findViewById(R.id.activity_bar_title)).getText().toString());
        ListView list = (ListView) invite.findViewById(R.id.example_lv_list);
        assertEquals(Arrays.asList("李四", "孙七", "张三", "赵六"), contacts(list));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        tick(list, "赵六");
        tick(list, "孙七");
        invite.findViewById(R.id.invite_confirm_tv).performClick();
        TestServer.settle();
        // The two ticked members are appended in id order, and the new member's nickname is stored
        // from the community list.
        assertEquals(Arrays.asList(1002L, 1001L, 1004L, 1005L), members(2002));
        assertEquals("孙七", IMService.getInstance().getGroupMember(2002, 1005).getNick_name());
    }

    @Test
    public void theFileListOpensAFileAndDeletesTheCheckedOne() throws Exception {
        // An empty file under im/files gives the file list one entry. Chat 1003's row 2 is a file
        // message whose tap opens that list.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "im/files/行程.pdf");
        file.getParentFile().mkdirs();
        file.createNewFile();
        IMChatActivity.invoke(RuntimeEnvironment.getApplication(), 0, 1003);
        ListView chat = (ListView) next(IMChatActivity.class).findViewById(R.id.lv_chat);
        chat.getAdapter().getView(2, null, chat).performClick();
        FileListActivity files = next(FileListActivity.class);
        ListView list = (ListView) files.findViewById(R.id.lv_file);
        // Outside edit mode, tapping an item opens the file with an ACTION_VIEW intent on its file
        // URI.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(Uri.fromFile(file), viewer.getData());

        files.findViewById(R.id.btn_edit).performClick();
        assertEquals(View.VISIBLE, files.findViewById(R.id.rl_delete).getVisibility());
        // In edit mode, the same tap checks the item instead of opening it. Delete then removes
        // the file on disk, the row, the service's file list entry, and sets the message's stored
        // fileState to -1.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        files.findViewById(R.id.iv_delete).performClick();
        assertFalse(file.exists());
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(IMService.getInstance().getFileList().isEmpty());
        ChatMsgEntity message = IMService.getInstance().getMessages(0, 1003).get(2);
        assertEquals(-1, TuitaIMManager.getInstance(files).query("messages", JsonObject.class, "retry", message.getRetry())
                .get(0).get("fileState").getAsInt());
    }

    @Test
    public void theServiceCategoryRowListsItsAccountsClearsUnreadAndOpensTheChat() {
        // The IM tab's last chat row is the service-account category, which starts with one unread
        // message.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((MyFragmentTabHost) main.findViewById(R.id.tab_host)).setCurrentTabByTag("IM");
        TestServer.settle();
        ListView chats = (ListView) main.findViewById(R.id.delete_lv_list);
        int last = chats.getAdapter().getCount() - 1;
        assertEquals(1, ((MessageRecent) chats.getAdapter().getItem(last)).getBubble_num());
        chats.getAdapter().getView(last, null, chats).performClick();
        IMSouYueMessageActivity services = next(IMSouYueMessageActivity.class);
        assertEquals("服务号", ((TextView) services.findViewById(R.id.activity_bar_title)).getText().toString());
        ListView list = (ListView) services.findViewById(R.id.delete_lv_list);
        assertEquals("天气助手", ((ServiceMessageRecent) list.getAdapter().getItem(0)).getService_name());
        List<MessageRecent> recents = IMService.getInstance().getRecentMessages();
        // Opening the category clears the unread count of the last recent entry.
        assertEquals(0, recents.get(recents.size() - 1).getBubble_num());

        JsonObject message = new JsonObject();
        message.addProperty("myid", 1001);
        message.addProperty("chatType", 4);
        message.addProperty("chatId", 3001);
        message.addProperty("sendId", 3001);
        message.addProperty("type", 0);
        message.addProperty("text", "明天有雨");
        // A service message from account 3001 arrives while the screen is open and replaces the
        // content shown on row 0.
        TuitaIMManager.getInstance(services).receive(message);
        TestServer.settle();
        assertEquals("明天有雨", ((ServiceMessageRecent) list.getAdapter().getItem(0)).getContent());

        // Tapping the account starts IMChatActivity with chat type 4 and chat id 3001.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IMChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(4, chat.getIntExtra("chat_type", -1));
        assertEquals(3001L, chat.getLongExtra("chat_id", 0));
    }
}
