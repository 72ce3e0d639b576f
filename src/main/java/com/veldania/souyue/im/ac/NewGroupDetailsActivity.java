/*
 * Screen for one group, opened through invoke with a group id. onCreate loads the Group from
 * IMService by that id, shows its nickname in the title bar, stores its org_alias and
 * entry_condtion in static fields, and makes the members row open IMGroupMebersActivity. onResume
 * refreshes the members row text with the current member count, so the count updates after
 * returning from the members screen.
 */
package com.veldania.souyue.im.ac;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tuita.sdk.im.db.module.Group;
import com.veldania.souyue.R;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.im.services.IMService;

/**
 * A group's screen: its name and the row of its members, which opens the members list. It keeps
 * the group's community (org_alias) and entry condition for the members screens.
 */
public class NewGroupDetailsActivity extends BaseActivity {
    /**
     * Static, so every instance shares one value, and each onCreate overwrites it with the group
     * just opened.
     */
    public static String org_alias;
    public static String entry_condtion;
    private long groupId;

    public static void invoke(Context context, long groupId) {
        context.startActivity(new Intent(context, NewGroupDetailsActivity.class).putExtra(IMGroupMebersActivity.EXTRA_GROUPID, groupId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_group_details);
        // Defaults to 0 when the extra is missing.
        groupId = getIntent().getLongExtra(IMGroupMebersActivity.EXTRA_GROUPID, 0);
        Group group = IMService.getInstance().getGroupById(groupId);
        org_alias = group.getOrg_alias();
        entry_condtion = group.getEntry_condtion();
        ((TextView) findViewById(R.id.activity_bar_title)).setText(group.getGroup_nick_name());
        findViewById(R.id.tv_group_members).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IMGroupMebersActivity.invoke(context, groupId);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((TextView) findViewById(R.id.tv_group_members)).setText(
                getString(R.string.im_group_members, IMService.getInstance().getGroupMembers(groupId).size()));
    }
}
