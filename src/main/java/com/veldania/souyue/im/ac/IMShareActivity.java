/*
 * Lists the user's recent person and group chats alongside a pinyin contact search, and routes a
 * chosen chat to a confirm dialog. The click, scroll and text listeners are separate
 * IMShareActivity* classes that receive this activity. They work through the package-private
 * fields and static helpers here, so those fields are the state they share. Each confirm helper
 * builds the same dialog through confirm and attaches a listener class for one kind of content.
 * The send helpers pass content and words to IMMessageHelper.sendShare. Picker screens are opened
 * for a result, and any result that is not cancelled closes this screen too.
 */
package com.veldania.souyue.im.ac;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tuita.sdk.im.db.module.Contact;
import com.tuita.sdk.im.db.module.Group;
import com.tuita.sdk.im.db.module.MessageRecent;
import com.veldania.souyue.R;
import com.veldania.souyue.circle.model.Posts;
import com.veldania.souyue.im.module.ImShareNews;
import com.veldania.souyue.im.services.IMService;
import com.veldania.souyue.im.util.IMMessageHelper;
import com.veldania.souyue.im.view.SwipeListView;
import com.veldania.souyue.live.bean.LiveReviewShareInfo;
import com.veldania.souyue.live.model.LiveShareInfo;
import com.veldania.souyue.utils.DefaultImageOptions;
import com.veldania.souyue.utils.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import contactdata.PinyinUtils;
import contactdata.ContactSearchHelper;
import contactlist.ContactAdapter;
import hw.ConfirmDialogHelper;

/**
 * 分享给搜悦好友: the recent chats and a contact search; a tap asks (with the user's words) and
 * sends the share to that chat, by shareType (102: news). Its handlers are the IMShareActivity* classes.
 */
public class IMShareActivity extends IMBaseActivity {
    /**
     * The only share field that onCreate fills. It is forwarded to every sendShare call and gives
     * the dialog its second line.
     */
    ImShareNews shareNews;
    LiveShareInfo liveShareInfo;
    LiveReviewShareInfo liveReviewShareInfo;
    Object shareInfo;
    Object shareSource;
    Object shareData;
    boolean hasShareData;
    Object shareContent;
    Group groupCard;
    boolean noGroupCard;
    /**
     * Read from the intent with a default of 0. startSYIMFriendAct sets it to 102, and openPicker
     * forwards it unchanged to the picker.
     */
    int shareType;
    int webInvokeType;
    int type;
    int fromType;
    long interestId;
    boolean isSYFriend;
    boolean isFromBlog;
    String interestLogo;
    String interestName;
    String shareUrl;
    String srpId;
    Posts posts;

    ListView recentListView;
    View recentHeader;
    View searchPanel;
    SearchResultView searchResultView;
    ContactAdapter contactAdapter;
    RecentAdapter recentAdapter;
    SearchTask searchTask;

    public static void startSYIMFriendAct(Activity activity, ImShareNews news) {
        Intent intent = new Intent(activity, IMShareActivity.class);
        intent.putExtra("shareNews", news);
        // Started without a result, unlike the pickers that openPicker starts with request code 1.
        intent.putExtra("shareType", 102);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_share_activity);
        shareNews = (ImShareNews) getIntent().getSerializableExtra("shareNews");
        shareType = getIntent().getIntExtra("shareType", 0);
        recentListView = (ListView) findViewById(R.id.lv_share_recent);
        // Inflated with the list as parent but not attached, so its layout params come from the
        // list; addHeaderView attaches it below.
        recentHeader = getLayoutInflater().inflate(R.layout.im_share_header, recentListView, false);
        recentHeader.findViewById(R.id.btn_share_contact).setOnClickListener(new IMShareActivityContactPickerClick(this));
        recentHeader.findViewById(R.id.btn_share_group).setOnClickListener(new IMShareActivityGroupPickerClick(this));
        // As a header it takes list position 0, so item positions in the list are one more than
        // recentAdapter indices.
        recentListView.addHeaderView(recentHeader);
        recentAdapter = new RecentAdapter();
        // The recent chats are read once; messages that arrive later do not refresh this list
        // while the screen is open.
        for (MessageRecent recent : IMService.getInstance().getRecentMessages()) {
            // persons and groups; service accounts take no shares
            if (recent.getChat_type() <= 1) {
                recentAdapter.recents.add(recent);
            }
        }
        recentListView.setAdapter(recentAdapter);
        recentListView.setOnItemClickListener(new IMShareActivityRecentClick(this));
        recentListView.setOnScrollListener(new IMShareActivityListScroll(this));
        searchPanel = findViewById(R.id.ll_share_search);
        searchResultView = (SearchResultView) findViewById(R.id.tv_share_search_empty);
        SwipeListView searchList = (SwipeListView) findViewById(R.id.lv_share_search);
        // Created with no contacts; SearchTask.onPostExecute supplies the keyword and the results
        // later.
        contactAdapter = new ContactAdapter(searchList, this, new HashMap<String, Integer>(), 0);
        searchList.setAdapter(contactAdapter);
        searchList.setOnItemClickListener(new IMShareActivitySearchResultClick(this));
        // Both lists use the same scroll listener class, each with its own instance.
        searchList.setOnScrollListener(new IMShareActivityListScroll(this));
        EditText search = (EditText) findViewById(R.id.search_edit);
        search.setOnClickListener(new IMShareActivitySearchClick(this));
        search.addTextChangedListener(new IMShareActivitySearchWatcher(this));
        searchTask = new SearchTask();
    }

    /** The contact or group picker sent the share. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than cancelled counts as a finished share, whatever the request code.
        if (resultCode != RESULT_CANCELED) {
            finish();
        }
    }

    /** Asks before a share goes to a chat: the chat's name, the shared title, a field for the user's words. */
    static ConfirmDialogHelper.ConfirmDialog confirm(Context context, ImShareNews news, int chatType, long chatId) {
        ConfirmDialogHelper.ConfirmDialog dialog = new ConfirmDialogHelper.ConfirmDialog.Builder(context).create();
        // The title is appended on a new line only when news exists: for chat "Team" and title
        // "Rain", the im_share_to text for Team is followed by a line break and then Rain.
        dialog.setMessage(context.getString(R.string.im_share_to, IMService.getInstance().getChatName(chatType, chatId))
                + (news == null ? "" : "\n" + news.getTitle()));
        // The dialog is shown before it is returned, so callers attach their click listener to an
        // already visible dialog.
        dialog.show();
        return dialog;
    }

    /**
     * The common end of the worded send paths: send, toast, then finish, in that order.
     */
    private void send(Object content, int chatType, long chatId, String text) {
        IMMessageHelper.sendShare(this, shareNews, content, chatType, chatId, text);
        showShareSuccess(this, shareSource);
        finish();
    }

    /**
     * An instance entry point that defers to the static confirmGroupCard.
     */
    void sendGroupCardToGroup(int chatType, long chatId) {
        confirmGroupCard(this, chatType, chatId);
    }

    static void confirmGroupCard(IMShareActivity activity, int chatType, long chatId) {
        ConfirmDialogHelper.ConfirmDialog dialog = confirm(activity, activity.shareNews, chatType, chatId);
        dialog.setClickListener(new IMShareActivityGroupCardConfirm(activity, chatType, chatId, dialog));
    }

    static void sendGroupCard(IMShareActivity activity, int chatType, long chatId, EditText text) {
        // Reads the field's text at call time, so the words are whatever the user had typed at
        // that moment.
        activity.send(activity.groupCard, chatType, chatId, text.getText().toString());
    }

    static void sendShareData(IMShareActivity activity, int chatType, long chatId, String text) {
        activity.send(activity.shareData, chatType, chatId, text);
    }

    /**
     * The flag is passed unchanged to the listener class; nothing in this method reads it.
     */
    static void confirmFlaggedShareInfo(IMShareActivity activity, int chatType, long chatId, boolean flag) {
        ConfirmDialogHelper.ConfirmDialog dialog = confirm(activity, activity.shareNews, chatType, chatId);
        dialog.setClickListener(new IMShareActivityFlaggedShareInfoConfirm(activity, chatType, chatId, dialog, flag));
    }

    /** The share went out. */
    static void showShareSuccess(IMShareActivity activity, Object shareSource) {
        Toast.makeText(activity, R.string.share_success, Toast.LENGTH_SHORT).show();
    }

    /**
     * Forwards the same news and shareType so the picker can send the same share; its result comes
     * back through onActivityResult.
     */
    static void openPicker(IMShareActivity activity, Class<?> picker) {
        Intent intent = new Intent(activity, picker);
        intent.putExtra("shareNews", activity.shareNews);
        intent.putExtra("shareType", activity.shareType);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Unlike send, this passes empty words and neither toasts nor finishes. The target comes from
     * the contact's own chat type and id.
     */
    static void sendToContact(IMShareActivity activity, Object content, Contact contact) {
        IMMessageHelper.sendShare(activity, activity.shareNews, content, contact.getChat_type(), contact.getChat_id(), "");
    }

    /**
     * Same as sendToContact, but the chat type and id come from a recent chat.
     */
    static void sendToRecent(IMShareActivity activity, Object content, MessageRecent recent) {
        IMMessageHelper.sendShare(activity, activity.shareNews, content, recent.getChat_type(), recent.getChat_id(), "");
    }

    static void confirmPost(IMShareActivity activity, int chatType, long chatId) {
        ConfirmDialogHelper.ConfirmDialog dialog = confirm(activity, activity.shareNews, chatType, chatId);
        dialog.setClickListener(new IMShareActivityPostConfirm(activity, chatType, chatId, dialog));
    }

    static void sendPost(IMShareActivity activity, int chatType, long chatId, String text) {
        activity.send(activity.posts, chatType, chatId, text);
    }

    static void confirmCircleShare(IMShareActivity activity, int chatType, long chatId) {
        ConfirmDialogHelper.ConfirmDialog dialog = confirm(activity, activity.shareNews, chatType, chatId);
        dialog.setClickListener(new IMShareActivityCircleShareConfirm(activity, chatType, chatId, dialog));
    }

    /**
     * Sends the same posts field that sendPost does, through the same send path.
     */
    static void sendCirclePost(IMShareActivity activity, int chatType, long chatId, String text) {
        activity.send(activity.posts, chatType, chatId, text);
    }

    static void confirmNewsShare(IMShareActivity activity, int chatType, long chatId) {
        ConfirmDialogHelper.ConfirmDialog dialog = confirm(activity, activity.shareNews, chatType, chatId);
        dialog.setClickListener(new IMShareActivityShareDataConfirm(activity, chatType, chatId, dialog));
    }

    static void confirmLiveShare(IMShareActivity activity, int chatType, long chatId) {
        ConfirmDialogHelper.ConfirmDialog dialog = confirm(activity, activity.shareNews, chatType, chatId);
        dialog.setClickListener(new IMShareActivityLiveConfirm(activity, chatType, chatId, dialog));
    }

    static void confirmLiveReviewShare(IMShareActivity activity, int chatType, long chatId) {
        ConfirmDialogHelper.ConfirmDialog dialog = confirm(activity, activity.shareNews, chatType, chatId);
        dialog.setClickListener(new IMShareActivityLiveReviewConfirm(activity, chatType, chatId, dialog));
    }

    static void confirmShareInfo(IMShareActivity activity, int chatType, long chatId) {
        ConfirmDialogHelper.ConfirmDialog dialog = confirm(activity, activity.shareNews, chatType, chatId);
        dialog.setClickListener(new IMShareActivityShareInfoConfirm(activity, chatType, chatId, dialog));
    }

    /**
     * Share type 104 goes through the same dialog and listener as confirmShareInfo.
     */
    static void confirmShareType104(IMShareActivity activity, int chatType, long chatId) {
        confirmShareInfo(activity, chatType, chatId);
    }

    /**
     * Delegates to confirmNewsShare, whose listener is the share-data one.
     */
    static void confirmShareData(IMShareActivity activity, int chatType, long chatId) {
        confirmNewsShare(activity, chatType, chatId);
    }

    /** The recent chats with persons and groups. */
    class RecentAdapter extends BaseAdapter {
        /**
         * Filled directly by onCreate before the adapter is set on the list, so no notify is
         * needed for that first fill.
         */
        final List<MessageRecent> recents = new ArrayList<MessageRecent>();

        MessageRecent getRecent(int position) {
            return recents.get(position);
        }

        @Override
        public int getCount() {
            return recents.size();
        }

        @Override
        public Object getItem(int position) {
            return recents.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, because this adapter keeps no stable id per recent.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given; every shown field is set below, so no stale
            // content remains.
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.im_chat_list_item, parent, false);
            MessageRecent recent = recents.get(position);
            ImageLoader.getInstance().displayImage(recent.getChatAvatar(), (ImageView) view.findViewById(R.id.iv_chat_avatar),
                    DefaultImageOptions.headOptions);
            ((TextView) view.findViewById(R.id.tv_chat_name)).setText(recent.getChatName());
            ((TextView) view.findViewById(R.id.tv_chat_content)).setText(recent.getContent());
            // The unread badge is always hidden on this screen.
            view.findViewById(R.id.tv_chat_unread).setVisibility(View.GONE);
            return view;
        }
    }

    /** The contacts whose names, as pinyin, hold the typed text's pinyin. */
    class SearchTask extends AsyncTask<String, Void, List<Contact>> {
        private String keyword;

        @Override
        protected List<Contact> doInBackground(String... params) {
            // Kept so that onPostExecute gives the adapter the same keyword the results were
            // searched with.
            keyword = params[0];
            // The keyword is converted with PinyinUtils before the search, and the search is
            // limited to the logged-in user's id.
            return ContactSearchHelper.getInstance(IMShareActivity.this)
                    .searchContacts(UserManager.getInstance().getUser().userId(), PinyinUtils.toPinyin(keyword));
        }

        @Override
        protected void onPostExecute(List<Contact> contacts) {
            // Runs on the main thread, so the adapter and the note can be updated here.
            contactAdapter.setKeyword(keyword);
            contactAdapter.setContacts(contacts);
            // The note is cleared whenever at least one contact matches.
            searchResultView.setEmpty(contacts.isEmpty());
        }
    }

    /** The search's note: it tells when no contact matches. */
    public static class SearchResultView extends TextView {

        public SearchResultView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        void setEmpty(boolean empty) {
            // Only the text changes and visibility is never touched, so the view keeps its place
            // either way.
            setText(empty ? getResources().getString(R.string.im_share_no_result) : "");
        }
    }
}
