/*
 * Runs the "IM" tab of MainActivity under Robolectric against TestServer, signed in as zhangsan
 * (user 1001). It checks the recent-chat list, live message updates, swipe-to-delete, the offline
 * bar and the phone-book upload. Contacts stands in as the provider for the com.android.contacts
 * authority and answers from the static PHONE_BOOK list. Each test fills that list before
 * openChatTab, so the fragment reads it when the tab opens. The chat ids 2001, 1002 and 1003 in
 * the checks are the rows the list shows.
 */
package com.veldania.souyue.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.tuita.sdk.TuitaIMManager;
import com.tuita.sdk.im.db.module.MessageRecent;
import com.veldania.souyue.fragment.MyFragmentTabHost;
import com.veldania.souyue.R;
import com.veldania.souyue.TestServer;
import com.veldania.souyue.activity.MainActivity;
import com.veldania.souyue.im.ac.IMChatActivity;
import com.veldania.souyue.im.services.IMService;
import com.veldania.souyue.module.ChatMsgEntity;
import com.veldania.souyue.utils.PrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatFragmentTest {

    /** The phone book: contact id, version, name, number. */
    static final List<Object[]> PHONE_BOOK = new ArrayList<Object[]>();

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.signIn("zhangsan", "123456");
        // Cleared before the provider is registered, because a static list would otherwise carry
        // rows over from an earlier test.
        PHONE_BOOK.clear();
        // Registers Contacts for the com.android.contacts authority, so the fragment's contact
        // queries land on PHONE_BOOK.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
    }

    private ListView openChatTab() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((MyFragmentTabHost) main.findViewById(R.id.tab_host)).setCurrentTabByTag("IM");
        TestServer.settle();
        return (ListView) main.findViewById(R.id.delete_lv_list);
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each adapter item is a MessageRecent, so the names are read from the data, not from
            // row views.
            names.add(((MessageRecent) list.getAdapter().getItem(i)).getChatName());
        }
        return names;
    }

    @Test
    public void theChatTabListsTheGroupsThenTheRecentChatsAndOpensOne() {
        ListView list = openChatTab();
        // The two groups come first, then the one-to-one chats and 服务号. Item 0 is the group with
        // chat id 2001.
        assertEquals(Arrays.asList("摄影爱好者", "读书会", "李四", "王五", "服务号"), names(list));
        // Clicking the row view starts the chat, and chat_type 1 marks it as a group.
        list.getAdapter().getView(0, null, list).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IMChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("chat_type", -1));
        assertEquals(2001L, started.getLongExtra("chat_id", 0));
    }

    @Test
    public void aReceivedMessageMovesItsChatUp() {
        ListView list = openChatTab();
        JsonObject message = new JsonObject();
        message.addProperty("myid", 1001);
        message.addProperty("chatType", 0);
        // A one-to-one message from 1003 to user 1001, where chatId equals sendId.
        message.addProperty("chatId", 1003);
        message.addProperty("sendId", 1003);
        message.addProperty("type", 0);
        message.addProperty("text", "到了吗？");
        TuitaIMManager.getInstance(RuntimeEnvironment.getApplication()).receive(message);
        // a group's message leaves the group listed once, at the top
        JsonObject groupMessage = message.deepCopy();
        // Only chatType and chatId change, so the same sender now posts in group 2001.
        groupMessage.addProperty("chatType", 1);
        groupMessage.addProperty("chatId", 2001);
        TuitaIMManager.getInstance(RuntimeEnvironment.getApplication()).receive(groupMessage);
        TestServer.settle();
        // 王五, the 1003 chat, moves above 李四 but stays below both groups. 摄影爱好者 keeps the top place
        // and appears only once.
        assertEquals(Arrays.asList("摄影爱好者", "读书会", "王五", "李四", "服务号"), names(list));
        MessageRecent recent = (MessageRecent) list.getAdapter().getItem(2);
        assertEquals("到了吗？", recent.getContent());
        // One unread message gives a bubble count of 1.
        assertEquals(1, recent.getBubble_num());
        // a received message has its key, by which it is changed later
        List<ChatMsgEntity> received = IMService.getInstance().getMessages(0, 1003);
        // Checked on the last message of chat type 0, id 1003, which is the one just received.
        assertNotNull(received.get(received.size() - 1).getRetry());
    }

    @Test
    public void aRecentChatSwipedAsideShowsItsDeleteButtonWhichDeletesIt() {
        ListView list = openChatTab();
        // Child 2 is 李四, chat 1002, the third row of the list as it first opens.
        View row = list.getChildAt(2);
        float y = row.getTop() + row.getHeight() / 2f;
        // A 200 px drag to the left, from x 300 to x 100, at the row's vertical centre within 20
        // ms.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, y, 0));
        View delete = row.findViewById(R.id.tv_chat_delete);
        // The delete button's right edge, less the row's scroll, equals the row width, so the row
        // has scrolled just far enough to show the whole button.
        assertEquals(row.getWidth(), delete.getRight() - row.getScrollX());
        delete.performClick();
        TestServer.settle();
        assertEquals(Arrays.asList("摄影爱好者", "读书会", "王五", "服务号"), names(list));
        // The recent entry for chat 1002 must also be gone from storage, not only from the
        // adapter.
        assertTrue(TuitaIMManager.getInstance(RuntimeEnvironment.getApplication())
                .query("recents", MessageRecent.class, "myid", 1001, "chat_id", 1002).isEmpty());
    }

    @Test
    public void theOfflineBarShowsWithoutNetworkAndOpensTheSettings() {
        ListView list = openChatTab();
        View bar = list.getRootView().findViewById(R.id.network_state);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removes the active network, then sends the connectivity broadcast, so the fragment
        // rechecks the network and shows the bar.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestServer.settle();
        assertEquals(View.VISIBLE, bar.getVisibility());
        bar.performClick();
        assertEquals(Settings.ACTION_SETTINGS,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    @Test
    public void acceptingTheFirstRunDialogUploadsThePhoneBook() {
        // Of these three contacts, only the mobile number is expected to upload, with the +86,
        // spaces and dashes removed: "+86 139-0000-1111" becomes "13900001111". The landline and
        // the five-digit number are left out.
        PHONE_BOOK.add(new Object[] {11L, 1, "赵六", "+86 139-0000-1111"});
        PHONE_BOOK.add(new Object[] {12L, 1, "座机", "010-12345678"});
        PHONE_BOOK.add(new Object[] {13L, 1, "短号", "12345"});
        openChatTab();
        // The first-run dialog asks before contacts are read. Accepting it starts the read and the
        // upload.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestServer.settle();
        List<JsonObject> uploaded = TuitaIMManager.getInstance(RuntimeEnvironment.getApplication())
                .query("phone_book", JsonObject.class, "myid", 1001);
        assertEquals(1, uploaded.size());
        assertEquals("赵六", uploaded.get(0).get("nick_name").getAsString());
        assertEquals("13900001111", uploaded.get(0).get("phone").getAsString());
        // Once the upload is done the isFirstReadContact flag is set. The next test sets that flag
        // up front.
        assertTrue(PrefsUtil.getBoolean("isFirstReadContact", false));
    }

    @Test
    public void aDayLaterTheChangedContactsAreUploadedPastOnesWithoutAPhone() {
        // Marks the first read as done and stores, in the contect prefs, a last upload time of 0
        // with ids [11, 12] at versions [1, 1].
        PrefsUtil.putBoolean("isFirstReadContact", true);
        RuntimeEnvironment.getApplication().getSharedPreferences("contect", 0).edit().putLong("time", 0)
                .putString("key", "[11, 12]").putString("value", "[1, 1]").commit();
        // Contact 11 keeps version 1 and is skipped. Contact 12 moves to version 2 and is sent.
        // Contact 13 has no name or phone and is skipped. Contact 14 is new and is sent. That
        // gives the two numbers asserted below.
        PHONE_BOOK.add(new Object[] {11L, 1, "赵六", "13900001111"});
        PHONE_BOOK.add(new Object[] {12L, 2, "钱七", "13900002222"});
        PHONE_BOOK.add(new Object[] {13L, 1, null, null});
        PHONE_BOOK.add(new Object[] {14L, 1, "孙八", "13900004444"});
        openChatTab();
        List<JsonObject> uploaded = TuitaIMManager.getInstance(RuntimeEnvironment.getApplication())
                .query("phone_book", JsonObject.class, "myid", 1001);
        List<String> phones = new ArrayList<String>();
        for (JsonObject contact : uploaded) {
            phones.add(contact.get("phone").getAsString());
        }
        assertEquals(Arrays.asList("13900002222", "13900004444"), phones);
    }

    /** The contacts provider over PHONE_BOOK: raw contacts (contact_id, version) and phones (display_name, data1). */
    public static final class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has exactly the columns asked for, in the order asked.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : PHONE_BOOK) {
                // Only the phones path filters rows. Any other path, such as raw contacts, returns
                // every row, including rows without a number.
                boolean phones = uri.getPath().contains("phones");
                // A phone row is skipped when it has no number, or when a selection is given that
                // is not exactly contact_id=<id>. For example, selection contact_id=12 returns
                // only 钱七's row, and any other selection form returns no rows.
                if (phones && (row[3] == null || (selection != null && !selection.equals("contact_id=" + row[0])))) {
                    continue;
                }
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    String column = projection[i];
                    // Columns are matched by name. display_name gives the name, and every other
                    // column, data1 included, gives the number.
                    values[i] = column.equals("contact_id") ? row[0] : column.equals("version") ? row[1]
                            : column.equals("display_name") ? row[2] : row[3];
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Nothing to set up, because the data lives in PHONE_BOOK.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
