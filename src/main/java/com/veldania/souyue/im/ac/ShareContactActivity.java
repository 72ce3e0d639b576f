/*
 * Reads the share extras from the launching intent, loads the signed-in user's contacts from
 * IMService, sorts them and binds them to the list. A tap goes to
 * ShareContactActivityContactClick, which picks one of the static confirm methods. Each of these
 * opens a dialog through IMShareActivity.confirm and attaches a listener. On confirm, the listener
 * sends through IMMessageHelper.sendShare, sets a result, shows a toast and finishes. The helper
 * classes read these package-private fields directly, so the fields are the state the activity and
 * its handlers share.
 */
package com.veldania.souyue.im.ac;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.tuita.sdk.im.db.module.Contact;
import com.tuita.sdk.im.db.module.Group;
import com.veldania.souyue.R;
import com.veldania.souyue.im.module.ImShareNews;
import com.veldania.souyue.im.services.IMService;
import com.veldania.souyue.im.util.IMMessageHelper;
import com.veldania.souyue.im.view.SwipeListView;
import com.veldania.souyue.live.bean.LiveReviewShareInfo;
import com.veldania.souyue.live.model.LiveShareInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import contactlist.ContactAdapter;
import hw.ConfirmDialogHelper;

/**
 * The contact picker of a share: the contacts in pinyin order; a tap asks (with the user's words),
 * sends the share to that contact and returns a result. Its handlers are the ShareContactActivity* classes.
 */
public class ShareContactActivity extends IMBaseActivity {
    /**
     * Package-private so the click handlers can reach it; the contact handler maps a tapped row
     * position to a contact through it.
     */
    ContactAdapter contactAdapter;
    SwipeListView listView;
    /**
     * Read together with groupCard at each tap: the share-type routing runs when this is true or
     * groupCard is null, otherwise the group-card path runs.
     */
    boolean skipGroupCard;
    Group groupCard;
    /**
     * The "shareType" extra, or -1 when the intent has none. -1 matches none of the typed branches
     * of the click handler, so such a tap ends in confirmCard for the card action and in
     * confirmOtherShare otherwise.
     */
    int shareType;
    int shareSubType;
    String action;
    /**
     * The "card" extra, or null when absent. It is the object sendShareData sends on every path
     * that ends in confirmShareData.
     */
    Object shareData;
    /**
     * Passed to every confirm dialog and every sendShare call; null when the intent carries no
     * "shareNews" extra.
     */
    ImShareNews shareNews;
    LiveShareInfo liveShareInfo;
    Object shareInfo;
    LiveReviewShareInfo liveReviewShareInfo;
    Object resultData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_share_contact);
        // a card (KEY_ACTION "ACTION_SEND_VCARD") comes with no share type
        shareType = getIntent().getIntExtra("shareType", -1);
        shareNews = (ImShareNews) getIntent().getSerializableExtra("shareNews");
        action = getIntent().getStringExtra("KEY_ACTION");
        shareData = getIntent().getSerializableExtra("card");
        listView = (SwipeListView) findViewById(R.id.lv_share_contact);
        contactAdapter = new ContactAdapter(listView, this, new HashMap<String, Integer>(), 0);
        // The query's list is sorted in place on the next line, so the adapter receives it already
        // in pinyin order.
        List<Contact> contacts = IMService.getInstance().getContacts();
        new ContactSorter().sort(contacts);
        contactAdapter.setContacts(contacts);
        listView.setAdapter(contactAdapter);
        // Both handlers keep this activity and read its fields only at tap time, so they see the
        // values set above.
        listView.setOnItemClickListener(new ShareContactActivityContactClick(this));
        findViewById(R.id.activity_bar_title).setOnClickListener(new ShareContactActivityTitleClick(this));
    }

    /**
     * Common tail of the share-data and group-card paths. It reports RESULT_OK, unlike the live,
     * live-review and flagged listeners, which set 8 or 9 themselves. setResult comes before
     * finish so the caller receives it.
     */
    private void send(Object content, int chatType, long chatId, String text) {
        IMMessageHelper.sendShare(this, shareNews, content, chatType, chatId, text);
        setResult(RESULT_OK);
        showShareSuccess(this, resultData);
        finish();
    }

    void sendGroupCardToGroup(int chatType, long chatId) {
        confirmGroupCard(this, chatType, chatId);
    }

    /**
     * Used directly for a chat type 0 contact while a group card is pending, and through
     * sendGroupCardToGroup for other chat types; both build the same dialog, whose listener sends
     * groupCard.
     */
    static void confirmGroupCard(ShareContactActivity activity, int chatType, long chatId) {
        ConfirmDialogHelper.ConfirmDialog dialog = IMShareActivity.confirm(activity, activity.shareNews, chatType, chatId);
        dialog.setClickListener(new ShareContactActivityGroupCardConfirm(activity, chatType, chatId, dialog));
    }

    /**
     * Gets the edit field rather than a string and reads its text only now, when the user has
     * confirmed.
     */
    static void sendGroupCard(ShareContactActivity activity, int chatType, long chatId, EditText text) {
        activity.send(activity.groupCard, chatType, chatId, text.getText().toString());
    }

    /**
     * The flag is captured by the listener and forwarded to sendShare unchanged.
     */
    static void confirmFlaggedShareInfo(ShareContactActivity activity, int chatType, long chatId, boolean flag) {
        ConfirmDialogHelper.ConfirmDialog dialog = IMShareActivity.confirm(activity, activity.shareNews, chatType, chatId);
        dialog.setClickListener(new ShareContactActivityFlaggedShareInfoConfirm(activity, chatType, chatId, dialog, flag));
    }

    /** The card (shareData) to the contact. */
    static void confirmCard(ShareContactActivity activity, Contact contact) {
        confirmShareData(activity, contact.getChat_type(), contact.getChat_id());
    }

    /** The share went out. */
    static void showShareSuccess(ShareContactActivity activity, Object resultData) {
        Toast.makeText(activity, R.string.share_success, Toast.LENGTH_SHORT).show();
    }

    static void confirmOtherShare(ShareContactActivity activity, Object shareData, Contact contact) {
        confirmShareData(activity, contact.getChat_type(), contact.getChat_id());
    }

    /**
     * confirmCard, confirmOtherShare, confirmCircleShare, confirmNewsShare and confirmShareType108
     * all end here, so all of them send shareData with the typed text and return RESULT_OK.
     */
    static void confirmShareData(ShareContactActivity activity, int chatType, long chatId) {
        ConfirmDialogHelper.ConfirmDialog dialog = IMShareActivity.confirm(activity, activity.shareNews, chatType, chatId);
        dialog.setClickListener(new ShareContactActivityShareDataConfirm(activity, chatType, chatId, dialog));
    }

    static void sendShareData(ShareContactActivity activity, int chatType, long chatId, String text) {
        activity.send(activity.shareData, chatType, chatId, text);
    }

    static void confirmCircleShare(ShareContactActivity activity, int chatType, long chatId) {
        confirmShareData(activity, chatType, chatId);
    }

    static void confirmNewsShare(ShareContactActivity activity, int chatType, long chatId) {
        confirmShareData(activity, chatType, chatId);
    }

    /**
     * Its listener sends liveShareInfo instead of shareData and reports result 8.
     */
    static void confirmLiveShare(ShareContactActivity activity, int chatType, long chatId) {
        ConfirmDialogHelper.ConfirmDialog dialog = IMShareActivity.confirm(activity, activity.shareNews, chatType, chatId);
        dialog.setClickListener(new ShareContactActivityLiveConfirm(activity, chatType, chatId, dialog));
    }

    /**
     * Its listener sends liveReviewShareInfo and reports result 9.
     */
    static void confirmLiveReviewShare(ShareContactActivity activity, int chatType, long chatId) {
        ConfirmDialogHelper.ConfirmDialog dialog = IMShareActivity.confirm(activity, activity.shareNews, chatType, chatId);
        dialog.setClickListener(new ShareContactActivityLiveReviewConfirm(activity, chatType, chatId, dialog));
    }

    static void confirmShareType108(ShareContactActivity activity, int chatType, long chatId) {
        confirmShareData(activity, chatType, chatId);
    }

    /** Puts contacts in the pinyin order of their names. */
    static class ContactSorter {

        /**
         * The comparator is a raw Comparator, hence the unchecked warning; it casts both arguments
         * to Contact itself.
         */
        @SuppressWarnings("unchecked")
        void sort(List<Contact> contacts) {
            Collections.sort(contacts, new ShareContactActivityNameComparator(this));
        }
    }
}
