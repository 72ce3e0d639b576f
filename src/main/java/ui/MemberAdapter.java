/*
 * Shows each member as one avatar row of a RecyclerView, keeping the members in a list that the
 * add methods change and the binder reads. A member added live goes to the front with a
 * single-item notice, while a loaded page is appended with a full refresh. Binding stores the
 * member as the row's tag. The adapter itself is the one click listener for every row, so a tap
 * reads the tag back and passes the member to the listener given at construction.
 */
package ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.ZSImageView;
import com.facebook.drawee.view.f_2;
import com.veldania.souyue.live.R;
import com.veldania.souyue.live.model.MemberInfo;

import java.util.ArrayList;
import java.util.List;

/** The avatars of a live's watchers, newest joiner first; a tap hands the member to the listener. */
public final class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.Holder> implements View.OnClickListener {
    private final Context context;
    /**
     * Index 0 is always the most recent addMember call, and pages from addMembers follow in
     * arrival order.
     */
    private final List<MemberInfo> members = new ArrayList<MemberInfo>();
    private final OnMemberClickListener listener;

    public interface OnMemberClickListener {
        void onMemberClick(View v, MemberInfo item);
    }

    public MemberAdapter(Context context, OnMemberClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** A member who came in: first in the list. */
    public void addMember(MemberInfo member) {
        // Inserting at 0 shifts every existing position up by one, and notifyItemInserted(0)
        // reports exactly that one insertion rather than a full change.
        members.add(0, member);
        notifyItemInserted(0);
    }

    /** A page of members from the server: at the end. */
    public void addMembers(List<MemberInfo> page) {
        // Appended after everything already present, including members added live;
        // notifyDataSetChanged rebinds all rows instead of reporting the inserted range.
        members.addAll(page);
        notifyDataSetChanged();
    }

    public MemberInfo getMember(int position) {
        return members.get(position);
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the row takes no layout parameters from the RecyclerView.
        Holder holder = new Holder(View.inflate(context, R.layout.item_live_member, null));
        // One listener object serves every row. This works because onBindViewHolder sets the tag
        // again on each bind, so a recycled row reports the member it currently shows.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The item layout's root must be a ZSImageView for the cast below; the user image is
        // passed together with default_head.
        MemberInfo member = members.get(position);
        holder.itemView.setTag(member);
        ((ZSImageView) holder.itemView).a(member.getUserImage(), f_2.c(context, R.drawable.default_head));
    }

    @Override
    public void onClick(View v) {
        // The tag is the member last bound to the tapped row.
        listener.onMemberClick(v, (MemberInfo) v.getTag());
    }

    static final class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
