/*
 * Shows a contact list from which the user picks people to invite into a group, and sends the
 * invite. In local mode (entryCondition 0) ContactLoadTask reads IM contacts, or searches them as
 * the user types. In server mode getContactData requests community members, and onHttpResponse
 * turns them into Contact objects before running the same task. The task sorts the list off the
 * main thread and hands it to the adapter, then handler message 1 refreshes the list and closes
 * the loading dialog. Row taps keep several parallel selection structures and ContactAdapter's
 * static state maps in step, and the confirm button passes the selected chat ids to IMService.
 * GroupInviteReceiver waits for the resulting member-change broadcast, returns the new member list
 * to the caller and finishes.
 */
package com.veldania.souyue.im.ac;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.souyue.business.models.SnsContactBean;
import com.tuita.sdk.SdkConstants;
import com.tuita.sdk.im.db.module.Contact;
import com.tuita.sdk.im.db.module.Group;
import com.tuita.sdk.im.db.module.GroupMembers;
import com.veldania.souyue.MainApplication;
import com.veldania.souyue.R;
import com.veldania.souyue.im.services.IMService;
import com.veldania.souyue.im.util.IMMessageHelper;
import com.veldania.souyue.im.util.ContactUtils;
import com.veldania.souyue.im.view.AlphaSideBar;
import com.veldania.souyue.im.view.SwipeListView;
import com.veldania.souyue.net.HttpResponse;
import com.veldania.souyue.ui.ToastHelper;
import com.veldania.souyue.utils.BackgroundExecutor;
import com.veldania.souyue.utils.PopupHelper;
import com.veldania.souyue.utils.StringUtils;
import com.veldania.souyue.utils.UserManager;
import com.veldania.souyue.view.HorizontalListView;
import com.veldania.souyue.ydypt.utils.YdyptThemeUtils;

import request.CommunityMembersRequest;

import contactdata.PinyinUtils;
import contactdata.ContactSearchHelper;

import contactlist.ContactAdapter;

import avatarlist.AvatarAdapter;

import dialog.InviteDialog;
import dialog.LoadingDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import http.HttpRequest;
import http.RequestManager;

/**
 * 邀请好友列表界面
 */
public class AddGroupMemberActivity extends IMBaseActivity implements OnClickListener {
    /**
     * Filled only by onHttpResponse; when non-empty, ContactLoadTask returns it as it is and
     * ignores any search text.
     */
    List<Contact> contacts;

    /**
     * Seeded from the "contact" extra, then grows and shrinks as rows are tapped.
     */
    ArrayList<Contact> selectedContacts;
    /**
     * Chat ids of the contacts passed in through the "contact" extra, collected once in onCreate.
     */
    private ArrayList<Long> selectedChatIds = new ArrayList<Long>();

    private InviteDialog.Builder inviteHelper;

    private Group group;
    ContactAdapter adapter;
    private LoadingDialog loadingDialog;

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private AddGroupMemberActivity.GroupInviteReceiver receiver;
    private GroupMembers groupMembers;
    /**
     * onClick rejects the invite when selectedCount + memberCount > maxCount (extras "count" and
     * "maxCount", defaults 0 and 40); e.g. 38 members plus 3 picks gives 41 and is refused, while
     * 2 picks gives 40 and goes through.
     */
    private int memberCount;
    /**
     * Handed to the ContactAdapter constructor and not touched again in this class.
     */
    Map<String, Integer> checkedMap;

    EditText searchEdit;
    private SwipeListView listView;
    private int maxCount;
    PopupHelper popupHelper;
    private TextView letterHint;

    /**
     * Chat id mapped to true for each contact from the "contact" extra; the item click handler
     * ignores rows whose id maps to true.
     */
    Map<Long, Boolean> selectedState = new HashMap<Long, Boolean>();
    private HorizontalListView horizontalList;
    AvatarAdapter selectedAdapter;
    ArrayList<String> selectedAvatars;
    /**
     * Chat ids sent to operateGroup on confirm; selectedIdsCopy is updated alongside it on every
     * tap.
     */
    Vector<Long> selectedIds;
    Vector<Long> selectedIdsCopy;
    /**
     * Number of rows checked on this screen, shown on the confirm view and checked against
     * maxCount.
     */
    int selectedCount = 0;
    TextView confirmView;
    Button clearButton;
    private String type;
    private AlphaSideBar sideBar;

    /**
     * Parsed from the "entry_condtion" string extra; 0 selects local contacts with a search
     * header, any other value selects the server list without search.
     */
    int entryCondition;
    static int mode = 1;
    /**
     * The task currently loading contacts; a new search text cancels it and replaces it.
     */
    ContactLoadTask loadTask;

    private boolean syFriend = false;

    /**
     * Message 1 is sent once the adapter has its new contacts; it refreshes the list and closes
     * the loading dialog on the thread that created the activity.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            switch ( msg.what ) {
                case 1:
                    adapter.notifyDataSetChanged();
                    dismissLoadingDialog();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_invite_friend_list_view);

        // Member-change broadcasts carry the result of the invite sent in onClick; group notices
        // are passed on to IMMessageHelper.
        final IntentFilter filter = new IntentFilter();
        filter.addAction(SdkConstants.ACTION_GROUP_MEMBERS_CHANGED);
        filter.addAction(SdkConstants.ACTION_GROUP_NOTICE);
        receiver = new GroupInviteReceiver();
        registerReceiver(receiver, filter);

        findViewById(R.id.title_bar_ac_chat_txtbtn).setVisibility(View.GONE);
        group = (Group) getIntent().getSerializableExtra("group");
        groupMembers = (GroupMembers) getIntent().getSerializableExtra("member");
        memberCount = getIntent().getIntExtra("count", 0);
        maxCount = getIntent().getIntExtra("maxCount", 40);
        // A missing extra makes Integer.valueOf throw; the exception is caught and entryCondition
        // keeps its default 0, which selects the local path.
        try {
            entryCondition = Integer.valueOf(getIntent().getStringExtra("entry_condtion"));
        } catch ( Exception e ) {
            e.printStackTrace();
        }

        // Null when the caller passed no contacts, so it is replaced by an empty list.
        selectedContacts = (ArrayList<Contact>) getIntent().getSerializableExtra("contact");
        if ( selectedContacts == null ) {
            selectedContacts = new ArrayList<Contact>();
        }

        inviteHelper = new InviteDialog.Builder(this);
        syFriend = getIntent().getBooleanExtra("isSYFriend", syFriend);
        TextView textView = (TextView) findViewById(R.id.activity_bar_title);
        textView.setText("");
        setTitleBar(R.id.rl_tittle_bar);
        YdyptThemeUtils.setTitleColor(textView);
        type = getIntent().getStringExtra("type");
        selectedAvatars = new ArrayList<String>();
        selectedIds = new Vector<Long>();
        selectedIdsCopy = new Vector<Long>();
        // The back button clears the static memberStates map as well as the selection lists, so
        // that state does not carry over to the next time the screen opens.
        findViewById(R.id.im_find_friend).setOnClickListener(new OnClickListener() {
            public final void onClick(View v) {
                ContactAdapter.memberStates.clear();
                selectedIds.clear();
                selectedAvatars.clear();
                selectedIdsCopy.clear();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                View view = getCurrentFocus();
                if ( imm != null && view != null ) {
                    imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                finish();
            }
        });

        horizontalList = (HorizontalListView) findViewById(R.id.horizon_listview);
        selectedAdapter = new AvatarAdapter(this, selectedAvatars);
        horizontalList.setListAdapter(selectedAdapter);

        confirmView = (TextView) findViewById(R.id.invite_confirm_tv);
        confirmView.setOnClickListener(this);
        listView = (SwipeListView) findViewById(R.id.example_lv_list);
        listView.setSwipeEnabled(false);
        // The search header is added only in local mode, so search always queries the local
        // contact store.
        if ( (StringUtils.isEmpty(entryCondition)) || entryCondition == 0 ) {
            View mSearchView = getLayoutInflater().inflate(R.layout.add_titlebar_contacts_swipe_list, listView, false);
            mSearchView.findViewById(R.id.ll_other).setVisibility(View.GONE);
            searchEdit = (EditText) mSearchView.findViewById(R.id.search_edit);
            searchEdit.setHint(R.string.search_no_group);
            searchEdit.setHintTextColor(getResources().getColor(R.color.im_edit_text_hint_color));
            clearButton = (Button) mSearchView.findViewById(R.id.btn_search_clear);
            clearButton.setVisibility(View.GONE);

            clearButton.setOnClickListener(new OnClickListener() {
                public final void onClick(View v) {
                    searchEdit.setText("");
                    clearButton.setVisibility(View.GONE);
                }
            });

            // beforeTextChanged stores the old text, and afterTextChanged reloads only when the
            // text really differs from it; clearing the box also clears the adapter's highlight
            // keyword.
            searchEdit.addTextChangedListener(new TextWatcher() {
                String previousText = null;

                @Override
                public final void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public final void beforeTextChanged(CharSequence s, int start, int count,
                                                    int after) {
                    previousText = s.toString();
                }

                @Override
                public final void afterTextChanged(Editable s) {
                    String text = s.toString();
                    if ( text.length() == 0 ) {
                        searchEdit.setHint("");
                        adapter.setKeyword(null);
                    }
                    if ( previousText == null || !previousText.equals(text) ) {
                        if ( TextUtils.isEmpty(text) ) {
                            clearButton.setVisibility(View.GONE);
                        } else {
                            clearButton.setVisibility(View.VISIBLE);
                        }
                        adapter.setSearching(true);
                        // A task that is cancelled before it finishes never reaches onPostExecute,
                        // so an older query cannot overwrite the list for a newer one.
                        loadTask.cancel(true);
                        loadTask = new ContactLoadTask();
                        // A one-element parameter array is read as the search query, and it never
                        // sets emptyQuery, which needs two elements.
                        loadTask.execute(new String[] { text });
                    }
                }
            });
            listView.addHeaderView(mSearchView);
        }

        checkedMap = new HashMap<String, Integer>();
        adapter = new ContactAdapter(listView, this, checkedMap, listView.getRightViewWidth());
        listView.setAdapter(adapter);

        // Positions count header views, so the header count is subtracted first; with the search
        // header, position 3 maps to contact index 2.
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                popupHelper.dismiss();
                if ( parent instanceof SwipeListView ) {
                    SwipeListView listView = (SwipeListView) parent;
                    int headCount = listView.getHeaderViewsCount();
                    if ( position < headCount ) {// 搜索栏
                        return;
                    }
                    Contact contact = adapter.getContact(position - headCount);
                    ContactAdapter.ContactViewHolder contactViewHolder =
                            (ContactAdapter.ContactViewHolder) view.getTag();
                    // Rows for contacts passed in through the extra are skipped; only the other
                    // rows toggle.
                    if ( selectedState.get(contact.getChat_id()) == null || !selectedState.get(contact
                            .getChat_id()) ) {
                        contactViewHolder.checkBox.toggle();
                        // The new checkbox state is stored under the chat id in ContactAdapter's
                        // static checkedStates, so recycled rows show the right state when
                        // redrawn.
                        ContactAdapter.checkedStates.put(contact.getChat_id(), contactViewHolder.checkBox.isChecked());

                        // When a row is unchecked, it is removed from each parallel structure; the
                        // casts to Long make Vector.remove take an object and not an index. Only
                        // the first matching avatar URL is removed.
                        if ( !ContactAdapter.checkedStates.get(contact.getChat_id()) ) {
                            selectedAvatars.remove(contact.getAvatar());
                            selectedCount--;
                            selectedIds.remove((Long) contact.getChat_id());
                            selectedIdsCopy.remove((Long) contact.getChat_id());
                            selectedContacts.remove(contact);
                            ContactAdapter.checkedStates.remove((Long) contact.getChat_id());

                            // Also drops the first remaining entry that has the same id, matching
                            // by id and not by the object itself.
                            for ( int i = 0; i < selectedContacts.size(); i++ ) {
                                Contact mContact = selectedContacts.get(i);
                                if ( mContact.getId() == contact.getId() ) {
                                    selectedContacts.remove(mContact);
                                    break;
                                }
                            }

                        } else {
                            selectedCount++;
                            selectedAvatars.add(contact.getAvatar());
                            selectedIds.add(contact.getChat_id());
                            selectedIdsCopy.add(contact.getChat_id());
                            selectedContacts.add(contact);
                            ContactAdapter.checkedStates.put(contact.getChat_id(), true);
                        }
                        // The confirm label is the count followed by ")".
                        confirmView.setText("" + selectedCount + ")");
                        selectedAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any change in scroll state closes the popup.
                popupHelper.dismiss();
            }

            @Override
            public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                       int totalItemCount) {

            }
        });

        // The dialog stays up until handler message 1 arrives, a broadcast comes in, or
        // dismissProgress reports an error.
        showLoadingDialog();
        if ( entryCondition == 0 ) {//本地加载
            loadTask = new ContactLoadTask();
            // Two empty parameters load all contacts and set emptyQuery, so onPostExecute also
            // calls IMService.operate(4, null).
            loadTask.execute(new String[] { "", "" });
            textView.setText("");
        } else { //服务器查询列表
            textView.setText("添加社群会员列表");
            // The result arrives in onHttpResponse, which then starts ContactLoadTask.
            getContactData();
        }

        sideBar = (AlphaSideBar) findViewById(R.id.alphaView);
        sideBar.setListView(listView);
        // The letter hint is added as its own window so it can float over the list; the flags let
        // touches pass through it. onDestroy removes it, because a window still attached when the
        // activity is destroyed is reported as leaked.
        letterHint = (TextView) LayoutInflater.from(this).inflate(R.layout.alpha_window, null);
        letterHint.setVisibility(View.INVISIBLE);
        sideBar.setOverlay(letterHint);
        WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        windowManager.addView(letterHint, lp);

        popupHelper = new PopupHelper(this);
        // Each contact passed in is marked in the static memberStates and in selectedState, which
        // makes its row fixed in the adapter and in the click handler.
        for ( int i = 0; i < selectedContacts.size(); i++ ) {
            selectedChatIds.add(selectedContacts.get(i).getChat_id());
            ContactAdapter.memberStates.put(selectedChatIds.get(i), true);
            selectedState.put(selectedChatIds.get(i), true);
        }
        selectedCount = selectedContacts.size();
        selectedCount = 0;
        // The counter ends at 0 here, so only rows tapped on this screen count against maxCount.
        confirmView.setText("" + selectedCount + ")");
        selectedAdapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if ( receiver != null ) {
            this.unregisterReceiver(receiver);
        }

        listView.setAdapter(null);
        listView = null;

        adapter.release();
        adapter = null;

        sideBar = null;

        sideBar = null;

        if ( letterHint != null ) {
            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            wm.removeView(letterHint);
        }
        letterHint = null;

        popupHelper.dismiss();
        popupHelper = null;

        if ( ContactAdapter.memberStates.size() != 0 ) {
            ContactAdapter.memberStates.clear();
        }

        if ( ContactAdapter.checkedStates.size() != 0 ) {
            ContactAdapter.checkedStates.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Checks run in this order: network, then the member limit, then a non-empty selection.
        // The request is sent only when the activity was given both a group and a group member.
        if ( !RequestManager.getInstance().isNetworkAvailable(this) ) {
            ToastHelper.makeText(context, "", Toast.LENGTH_SHORT);
            ToastHelper.show();
            return;
        }
        if ( selectedCount + memberCount > maxCount ) {
            ToastHelper.makeText(this, "", Toast.LENGTH_SHORT);
            ToastHelper.show();
            return;
        }

        if ( selectedIds.size() > 0 ) {
            if ( group != null && groupMembers != null ) {
                // The dialog stays open until GroupInviteReceiver receives the broadcast that
                // answers this request.
                showLoadingDialog();
                IMService
                        .getInstance()
                        .operateGroup(2, Long.toString(group.getGroup_id()), Long.toString(groupMembers.getMember_id()), 1,
                           selectedIds, "");
            }
        } else {
            Toast.makeText(AddGroupMemberActivity.this, "", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void dismissProgress() {
        super.dismissProgress();
        if ( isShowError ) {
            dismissLoadingDialog();
        }
    }

    /**
     * A new dialog is built on each call, replacing the stored reference; nothing is shown while
     * the activity is finishing.
     */
    private void showLoadingDialog() {
        loadingDialog = new LoadingDialog.Builder(this).create();
        if ( isFinishing() || loadingDialog.isShowing() ) {
            return;
        }
        loadingDialog.show();
    }

    private void dismissLoadingDialog() {
        if ( loadingDialog != null && loadingDialog.isShowing() ) {
            try {
                loadingDialog.dismiss();
                // Cleared so that a later dismiss call does nothing until a new dialog is shown.
                loadingDialog = null;
            } catch ( Exception ex ) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Hides the soft keyboard if any view holds focus.
        InputMethodManager imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        View focus = getCurrentFocus();
        if ( focus != null ) {
            imm.hideSoftInputFromWindow(focus.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        finish();
    }

    private final class GroupInviteReceiver extends BroadcastReceiver {
        /**
         * Every broadcast closes the loading dialog first. A member-change payload is a JSON array
         * of GroupMembers; when the first entry's by1 is "isinvited", the list and the group go
         * back to the caller with RESULT_OK and the screen closes.
         */
        @Override
        public final void onReceive(Context context, Intent intent) {
            dismissLoadingDialog();
            if ( intent.getAction().equals(SdkConstants.ACTION_GROUP_MEMBERS_CHANGED) ) {
                String data = intent.getStringExtra("data");
                Gson mGson = new Gson();
                Type type = new TypeToken<ArrayList<GroupMembers>>() {
                }.getType();
                ArrayList<GroupMembers> groupList = mGson.fromJson(data, type);
                if ( groupList != null && groupList.get(0).getBy1().equals("isinvited") ) {
                    Intent backIntent = new Intent(AddGroupMemberActivity.this, NewGroupDetailsActivity.class);
                    backIntent.putExtra("groupMembers", groupList);
                    backIntent.putExtra("group", group);
                    AddGroupMemberActivity.this.setResult(RESULT_OK, backIntent);
                    finish();
                }
            } else if ( intent.getAction().equals(SdkConstants.ACTION_GROUP_NOTICE) ) {
                String data = intent.getStringExtra("data");
                IMMessageHelper.handleData(data, AddGroupMemberActivity.this);
            }
        }
    }

    @Override
    public void onHttpResponse(HttpRequest op) {
        super.onHttpResponse(op);
        Gson mGson = new Gson();
        com.google.gson.JsonArray rows = ((HttpResponse) op.getResponse()).getJsonArray();
        List<SnsContactBean> data = mGson.fromJson(rows, new TypeToken<ArrayList<SnsContactBean>>() {
        }.getType());
        Log.i("life", "contactList.size()" + data.size());
        contacts = new ArrayList<Contact>();
        Iterator iterator = data.iterator();
        while ( iterator.hasNext() ) {
            SnsContactBean mSnsContactBean = (SnsContactBean) iterator.next();
            Contact contact = new Contact();
            contact.setId((long) mSnsContactBean.getUserid());
            contact.setNick_name(mSnsContactBean.getName());
            contact.setComment_name(mSnsContactBean.getName());
            contact.setMyid(mSnsContactBean.getUserid());
            contact.setAvatar(mSnsContactBean.getHead_url());
            contact.setChat_id((long) mSnsContactBean.getUserid());
            contacts.add(contact);
        }
        loadTask = new ContactLoadTask();
        loadTask.execute(new String[] { "", "" });
    }

    /**
     * Requests the group's community members using the group id and
     * NewGroupDetailsActivity.org_alias; the response comes back through onHttpResponse because
     * this activity is passed as the callback.
     */
    public void getContactData() {
        int mType = 35001;
        CommunityMembersRequest op = new CommunityMembersRequest(mType, // 服务器接口类型
                this);
        op.setParams(group.getGroup_id() + "", NewGroupDetailsActivity.org_alias);
        RequestManager.getInstance().addRequest(op);
    }

    /**
     * In doInBackground, server contacts come first. Otherwise an empty query, or one with no
     * pinyin form, loads all IM contacts, while any other query searches by pinyin. A null result
     * becomes an empty list.
     */
    public final class ContactLoadTask extends AsyncTask<String, Void, List<Contact>> {
        private boolean emptyQuery;

        @Override
        protected final List<Contact> doInBackground(String[] params) {
            List<Contact> result = null;
            if ( contacts != null && contacts.size() > 0 ) {
                result = contacts;
            } else {
                emptyQuery = false;
                String query = null;
                String pinYinQuery = null;
                boolean all = false;
                if ( params == null || params.length <= 0 ) {
                    all = true;
                } else {
                    query = params[0];
                    if ( TextUtils.isEmpty(query) ) {
                        all = true;
                        query = null;
                    } else {
                        pinYinQuery = PinyinUtils.toPinyin(query);
                        if ( TextUtils.isEmpty(pinYinQuery) ) {
                            all = true;
                        }
                    }
                }
                long uid = UserManager.getInstance().getUser().userId();
                if ( all ) {
                    result = IMService.getInstance().getContacts();
                    // Only the initial two-element call sets emptyQuery; search edits pass a
                    // single element.
                    if ( params.length == 2 ) {
                        emptyQuery = true;
                    }
                } else {
                    result = ContactSearchHelper.getInstance(MainApplication.getInstance())
                            .searchContacts(uid, pinYinQuery);
                    // The highlight keyword is the query in upper case with spaces removed, e.g.
                    // "li ming" becomes "LIMING".
                    adapter.setKeyword(query.toUpperCase(Locale.CHINA).replace(" ", ""));
                }
                if ( result == null ) {
                    result = Collections.emptyList();
                }
            }
            return result;
        }

        @Override
        protected final void onPostExecute(final List<Contact> result) {
            if ( emptyQuery ) {
                IMService.getInstance().operate(4, null);
            }

            BackgroundExecutor.getInstance().execute(new Runnable() {
                public final void run() {
                    runOnUiThread(new Runnable() {
                        public final void run() {
                            if ( adapter != null ) {
                                adapter.clearData();
                            }
                        }
                    });
                    try {
                        // Sorting a copy leaves the list returned by doInBackground, which may be
                        // the contacts field itself, in its original order.
                        final List<Contact> items = new ArrayList<Contact>(result);
                        Collections.sort(items, new Comparator<Contact>() {
                            @Override
                            public int compare(Contact lhs, Contact rhs) {

                                // Contacts are ordered by the pinyin sort key of the name from
                                // ContactUtils.getName.
                                return PinyinUtils.getSortKey(ContactUtils.getName(lhs))
                                        .compareTo(PinyinUtils.getSortKey(ContactUtils.getName(rhs)));

                            }
                        });
                        // 刷新数据
                        runOnUiThread(new Runnable() {
                            public final void run() {
                                if ( adapter != null ) {
                                    adapter.setContacts(items);
                                }
                                handler.sendEmptyMessage(1);
                            }
                        });
                    } catch ( Exception e ) {
                        // unsorted list as fallback
                        runOnUiThread(new Runnable() {
                            public final void run() {
                                if ( adapter != null ) {
                                    adapter.setContacts(result);
                                }
                                handler.sendEmptyMessage(1);
                            }
                        });
                    }
                }
            });
        }
    }
}
