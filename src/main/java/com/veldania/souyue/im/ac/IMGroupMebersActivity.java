/*
 * Lists a group's members, reloading them from IMService each time the screen resumes, and leads
 * on to adding members. onCreate wires the views and reads the group id from the intent that
 * invoke builds. onResume fetches the group, the current user's membership and the member list,
 * then builds a new adapter and sets the title count. The add button sends the contacts who are
 * already in the group, together with the group, the member and the size figures, to
 * AddGroupMemberActivity.
 */
package com.veldania.souyue.im.ac;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tuita.sdk.im.db.module.Contact;
import com.tuita.sdk.im.db.module.Group;
import com.tuita.sdk.im.db.module.GroupMembers;
import com.veldania.souyue.R;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.im.services.IMService;
import com.veldania.souyue.im.view.SwipeListView;
import com.veldania.souyue.utils.UserManager;
import com.veldania.souyue.ydypt.utils.YdyptThemeUtils;

import ht.GroupMembersAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IMGroupMebersActivity extends BaseActivity implements android.view.View.OnClickListener {
    /**
     * Intent key for the group id; invoke writes it and onCreate reads it with 0 as the default.
     */
    public static final String EXTRA_GROUPID = "EXTRA_GROUPID";
    public IMService service = IMService.getInstance();
    private Long groupId;
    /**
     * Refilled in place on each resume, so the adapter and the add handler see the same list.
     */
    private ArrayList<GroupMembers> members = new ArrayList<>();
    private TextView saveButton;// 添加
    private GroupMembers member;
    private GroupMembersAdapter membersAdapter;
    private TextView titleView;
    private SwipeListView listView;
    private Group group;
    private List<Contact> selectedContacts = new ArrayList<Contact>();
    private List<Contact> contacts;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.grouplist);
        View back = findViewById(R.id.btn_back);
        if (back != null) {
            back.setOnClickListener(this);
        }
        titleView = (TextView) findViewById(R.id.title_name);
        initTitleBar(R.id.rl_layout);
        YdyptThemeUtils.setTitleColor(titleView);

        listView = (SwipeListView) findViewById(R.id.listView);

        saveButton = (TextView) findViewById(R.id.save);
        saveButton.setText("添加");
        saveButton.setOnClickListener(this);
        // The add button is hidden when the static entry condition shared with
        // NewGroupDetailsActivity is "3"; the same value is passed on when adding members.
        if ("3".equals(NewGroupDetailsActivity.entry_condtion)) {
            saveButton.setVisibility(View.GONE);
        }

        // A missing extra yields 0, which every later lookup then uses as the group id.
        groupId = getIntent().getLongExtra(EXTRA_GROUPID, 0);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloaded on every resume, so the screen reflects changes made while another screen was
        // on top.
        group = service.getGroupById(groupId);
        member = service.getGroupMember(groupId, Long.valueOf(UserManager.getInstance().getUserId()));

        members.clear();
        members.addAll(service.getGroupMembers(groupId));
        member = service.getGroupMember(groupId, Long.valueOf(UserManager.getInstance().getUserId()));
        // A new adapter on each resume, bound to the list view and its swipe rows.
        membersAdapter = new GroupMembersAdapter(members, this, listView.getSwipeRows(), listView, groupId);

        listView.setAdapter(membersAdapter);
        membersAdapter.notifyDataSetChanged();

        // The title carries the count, e.g. 12 members gives 群成员(12).
        titleView.setText("群成员(" + members.size() + ")");
        // Checkboxes start hidden and swiping stays off for everyone; only the owner check below
        // turns checkboxes on.
        membersAdapter.setShowCheckBox(false);
        listView.setSwipeEnabled(false);

        // only the group owner may select members
        if (UserManager.getInstance().getUserId() != null && group != null && UserManager.getInstance().getUserId().equals(group.getOwner_id() + "")) {
            membersAdapter.setShowCheckBox(true);
        }

    }

    /**
     * Starts this screen for one group; the id travels under EXTRA_GROUPID.
     */
    public static void invoke(Context context, long groupId) {
        Intent it = new Intent(context, IMGroupMebersActivity.class);
        it.putExtra(EXTRA_GROUPID, groupId);
        context.startActivity(it);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.save:
                // a group that is gone takes no members
                if (group == null) {
                    break;
                }
                // Rebuilt on every press so contacts from an earlier press don't linger.
                selectedContacts.clear();
                contacts = IMService.getInstance().getContacts();
                // collect the contacts that are already members of the group
                for (int i = 0; i < members.size(); i++) {
                    for (int j = 0; j < contacts.size(); j++) {
                        // Nested scan over members and contacts: a contact is taken when its chat
                        // id equals a member id, so 3 members and 50 contacts mean 150 checks.
                        if (contacts.get(j).getChat_id() == members.get(i).getMember_id()) {
                            selectedContacts.add(contacts.get(j));
                        }
                    }
                }
                Intent intent = new Intent(context, AddGroupMemberActivity.class);
                intent.putExtra("contact", (Serializable) selectedContacts);
                intent.putExtra("group", group);
                intent.putExtra("member", member);
                // count is the current number of members and maxCount the group's limit, sent side
                // by side.
                intent.putExtra("count", members.size());
                intent.putExtra("maxCount", group.getMax_numbers());
                intent.putExtra("entry_condtion", NewGroupDetailsActivity.entry_condtion);
                context.startActivity(intent);
                break;

        }
    }

    /**
     * Rewrites the title with a count supplied by the caller, in the same format onResume uses;
     * the member list itself is not touched.
     */
    public void resetTitle(int count) {
        titleView.setText("群成员(" + count + ")");

    }
}
