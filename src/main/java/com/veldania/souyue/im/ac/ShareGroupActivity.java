/*
 * Reads the news extra and one content extra from the intent, loads the user's groups as JSON from
 * IMService and lists their nicknames. A tap opens the shared confirm dialog for the group's chat.
 * On confirm, the content, typed text and flag go to IMMessageHelper.sendShare, the result is
 * RESULT_OK and the activity finishes. Unlike the contact picker it keeps no fields; the extras
 * and the group array live in final locals captured by the anonymous listeners.
 */
package com.veldania.souyue.im.ac;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tuita.sdk.im.db.module.Group;
import com.veldania.souyue.R;
import com.veldania.souyue.im.module.ImShareNews;
import com.veldania.souyue.im.services.IMService;
import com.veldania.souyue.im.util.IMMessageHelper;
import com.veldania.souyue.utils.UserManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import hw.ConfirmDialogHelper;

/**
 * The group picker of a share: the user's groups; a tap asks (with the user's words), sends the
 * share (newscontent, and a group card, post, live or other content) to the group's chat and
 * returns a result.
 */
public class ShareGroupActivity extends IMBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_share_contact);
        ((TextView) findViewById(R.id.activity_bar_title)).setText(R.string.im_share_group);
        final ImShareNews news = (ImShareNews) getIntent().getSerializableExtra("newscontent");
        Serializable content = null;
        // Keys are tried in this order and the first non-null extra wins. For example, an intent
        // carrying both "Posts" and "sharecontent" shares the post. If none is present, content
        // stays null.
        for (String key : new String[] {"KEY_GET_GROUPCARD_ID", "Posts", "livecontent", "livereviewcontent", "sharecontent"}) {
            if (content == null) {
                content = getIntent().getSerializableExtra(key);
            }
        }
        // Copied into a final local so the anonymous listener can capture it.
        final Serializable shared = content;
        final boolean flag = getIntent().getBooleanExtra("flag", false);
        // Group type 1 and an empty intro are passed to the query; the array order becomes the
        // display order of the list.
        final Group[] groups = new Gson().fromJson(IMService.getInstance()
                .getGroupsJson(UserManager.getInstance().getUser().userId(), 1, ""), Group[].class);
        List<String> names = new ArrayList<String>();
        for (Group group : groups) {
            names.add(group.getGroup_nick_name());
        }
        ListView listView = (ListView) findViewById(R.id.lv_share_contact);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes groups directly because this list adds no header and names were
                // added in array order.
                final long groupId = groups[position].getGroup_id();
                // Chat type 1 is used for every row here, both for this dialog and for the send
                // below.
                final ConfirmDialogHelper.ConfirmDialog dialog = IMShareActivity.confirm(ShareGroupActivity.this, news, 1, groupId);
                dialog.setClickListener(new ConfirmDialogHelper.ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onClick(DialogInterface d, View v) {
                        IMMessageHelper.sendShare(ShareGroupActivity.this, news, shared, 1, groupId, dialog.getInputText(), flag);
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }
        });
    }
}
