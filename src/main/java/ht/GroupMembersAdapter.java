/*
 * Lists group members as contact rows with a name and avatar, and hides the catalog header on
 * every row. When checkboxes are shown, a tap on a row flips its box and flips the member's id in
 * the checked set. The set outlives the views, so a recycled row is re-ticked from it and not from
 * whatever state its old box had.
 */
package ht;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tuita.sdk.im.db.module.GroupMembers;
import com.veldania.souyue.R;
import com.veldania.souyue.im.view.SwipeListView;
import com.veldania.souyue.utils.DefaultImageOptions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The members of a group; with checkboxes (the owner's view) members can be ticked. */
public class GroupMembersAdapter extends BaseAdapter {
    private final ArrayList<GroupMembers> members;
    private final Context context;
    /**
     * Ids of ticked members; hiding the boxes does not clear it, so the ticks return when the
     * boxes are shown again.
     */
    private final Set<Long> checked = new HashSet<Long>();
    private boolean showCheckBox;

    public GroupMembersAdapter(ArrayList<GroupMembers> members, Context context, List<View> swipeRows, SwipeListView listView, Long groupId) {
        this.members = members;
        this.context = context;
    }

    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
        // Redraws so that every row picks up the new box visibility and click listener.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public GroupMembers getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.im_contact_item, parent, false);
        final GroupMembers member = members.get(position);
        view.findViewById(R.id.tv_catalog).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.tv_contact_name)).setText(member.getNick_name());
        ImageLoader.getInstance().displayImage(member.getAvatar(), (ImageView) view.findViewById(R.id.iv_contact_avatar),
                DefaultImageOptions.headOptions);
        final CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_contact);
        checkBox.setVisibility(showCheckBox ? View.VISIBLE : View.GONE);
        // Recycled rows take their tick from the set, never from the previous member's state.
        checkBox.setChecked(checked.contains(member.getMember_id()));
        // The listener is set to null when the boxes are hidden, so a recycled row cannot keep
        // toggling the set.
        view.setOnClickListener(!showCheckBox ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox.toggle();
                // remove returns false when the id was absent, so one call unticks a ticked member
                // and otherwise falls through to tick it: with {5}, a tap on 5 gives {} and a tap
                // on 7 gives {5, 7}.
                if (!checked.remove(member.getMember_id())) {
                    checked.add(member.getMember_id());
                }
            }
        });
        return view;
    }
}
