/*
 * Drives the screen that shares a news item to an IM chat. It is opened from a bare activity
 * through startSYIMFriendAct, so it receives the intent that call builds. Each test picks a target
 * by a different path: the group picker, the contact picker, pinyin search or the recent list. It
 * then confirms or cancels the dialog and checks the last message stored for that chat and which
 * screens finish. The pickers are started for result, so the tests build them from the recorded
 * intent and pass their result back by hand.
 */
package com.veldania.souyue.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.tuita.sdk.im.db.module.Contact;
import com.veldania.souyue.R;
import com.veldania.souyue.TestServer;
import com.veldania.souyue.im.ac.IMShareActivity;
import com.veldania.souyue.im.ac.ShareGroupActivity;
import com.veldania.souyue.im.ac.ShareContactActivity;
import com.veldania.souyue.im.module.ImShareNews;
import com.veldania.souyue.im.services.IMService;
import com.veldania.souyue.module.ChatMsgEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Sharing news to an IM friend, opened the way the list's share menu opens it. */
@RunWith(RobolectricTestRunner.class)
public class IMShareTest {
    /**
     * Built fresh in setUp for every test.
     */
    private IMShareActivity screen;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.signIn("zhangsan", "123456");
        // A bare activity serves as the launcher, so its shadow records the intent the share call
        // starts.
        Activity list = Robolectric.setupActivity(Activity.class);
        IMShareActivity.startSYIMFriendAct(list, new ImShareNews("摄影", "srp_1", "一分钟学会构图", "http://localhost/s/1", "构图"));
        screen = Robolectric.buildActivity(IMShareActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    /**
     * Reads single chats only (chat type 0) for the given id.
     */
    private static List<ChatMsgEntity> chat(long chatId) {
        return IMService.getInstance().getMessages(0, chatId);
    }

    @Test
    public void aGroupPickedInTheGroupPickerGetsTheShare() {
        screen.findViewById(R.id.btn_share_group).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The picker's list holds group names as plain strings.
        ShareGroupActivity picker = Robolectric.buildActivity(ShareGroupActivity.class, intent).setup().get();
        ListView groups = (ListView) picker.findViewById(R.id.lv_share_contact);
        assertEquals("摄影爱好者", groups.getItemAtPosition(0));
        // A null view works here because only the position is used to pick the group.
        groups.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_ok).performClick();
        List<ChatMsgEntity> messages = IMService.getInstance().getMessages(1, 2001);
        // Confirming appends a message of type 9 to group 2001, and the picker returns RESULT_OK.
        assertEquals(9, messages.get(messages.size() - 1).getType());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    }

    @Test
    public void aContactPickedInThePickerGetsTheShare() {
        int before = chat(1003).size();
        screen.findViewById(R.id.btn_share_contact).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        ShareContactActivity picker = Robolectric.buildActivity(ShareContactActivity.class, intent).setup().get();
        ListView contacts = (ListView) picker.findViewById(R.id.lv_share_contact);
        // Position 1 holds the contact with member id 1003, whose chat receives the share.
        assertEquals("王五", ((Contact) contacts.getItemAtPosition(1)).getNick_name());
        contacts.performItemClick(null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_ok).performClick();
        List<ChatMsgEntity> messages = chat(1003);
        // Exactly one message is appended, at the old size. Its text carries the news link.
        assertEquals(before + 1, messages.size());
        assertEquals(9, messages.get(before).getType());
        assertTrue(messages.get(before).getText().contains("http://localhost/s/1"));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
        // Handing the picker's result back to the share screen makes it finish too.
        shadowOf(screen).receiveResult(intent, Activity.RESULT_OK, null);
        assertTrue(screen.isFinishing());
    }

    @Test
    @Config(qualifiers = "h240dp")
    public void theContactPickersTitleScrollsBackToTheTop() {
        screen.findViewById(R.id.btn_share_contact).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        ShareContactActivity picker = Robolectric.buildActivity(ShareContactActivity.class, intent).setup().get();
        ListView contacts = (ListView) picker.findViewById(R.id.lv_share_contact);
        contacts.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, contacts.getFirstVisiblePosition());
        picker.findViewById(R.id.activity_bar_title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, contacts.getFirstVisiblePosition());
    }

    @Test
    public void aContactFoundByItsPinyinGetsTheShare() throws Exception {
        ((EditText) screen.findViewById(R.id.search_edit)).setText("wang");
        // Typing hides the recent list in favour of the search results.
        assertEquals(View.GONE, screen.findViewById(R.id.lv_share_recent).getVisibility());
        ListView found = (ListView) screen.findViewById(R.id.lv_share_search);
        // The search answers off the main thread. The loop polls for up to 250 × 20 ms = 5 s for
        // the first result.
        for (int i = 0; i < 250 && found.getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, found.getCount());
        found.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_ok).performClick();
        List<ChatMsgEntity> messages = chat(1003);
        assertTrue(messages.get(messages.size() - 1).getText().contains("一分钟学会构图"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cancelSendsNothing() {
        int before = chat(1002).size();
        ((ListView) screen.findViewById(R.id.lv_share_recent)).performItemClick(null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_cancel).performClick();
        assertEquals(before, chat(1002).size());
        assertFalse(screen.isFinishing());
    }
}
