/*
 * Lays out a user's communities as item views inside a LinearLayout rather than a ListView.
 * setData fills an internal list, bindTo rebuilds the layout from it, and each view's click
 * reports its position and item to the registered listener. bindItem is static so other lists can
 * reuse the same item look, and an item with localType -1 becomes the "add" entry with no logo or
 * count.
 */
package communitylist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.activeshow.module.CommunityBean;
import com.veldania.souyue.utils.DefaultImageOptions;

import java.util.ArrayList;
import java.util.List;

/** "My communities": one item view per community in a row of views; localType -1 is the "add" item. */
public class CommunityListAdapter {

    public interface CommunityItemListener {
        void onItemClick(int position, CommunityBean.MyCommunityListBean data);
    }

    private final Context context;
    /**
     * setData copies the caller's items into this list, so later changes to the caller's list are
     * not seen until setData runs again.
     */
    private final List<CommunityBean.MyCommunityListBean> data = new ArrayList<CommunityBean.MyCommunityListBean>();
    private CommunityItemListener itemListener;

    public CommunityListAdapter(Context context, List<CommunityBean.MyCommunityListBean> data) {
        this.context = context;
        // With replace true anything earlier is cleared, and a null list leaves the adapter empty.
        setData(data, true);
    }

    public void setItemListener(CommunityItemListener listener) {
        itemListener = listener;
    }

    /** replace: whether the data replaces the items, else it is added to them. */
    public void setData(List<CommunityBean.MyCommunityListBean> list, boolean replace) {
        if (replace) {
            data.clear();
        }
        if (list != null) {
            data.addAll(list);
        }
    }

    /** Puts an item view per community into the layout. */
    public void bindTo(LinearLayout layout) {
        // Clearing first means calling bindTo twice does not duplicate the item views.
        layout.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            // The final copy of the index lets the click listener look its item up in data when
            // the click happens.
            final int position = i;
            View view = bindItem(context, null, layout, data.get(i), true);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read on each click, so it may be set before or after bindTo.
                    if (itemListener != null) {
                        itemListener.onItemClick(position, data.get(position));
                    }
                }
            });
            layout.addView(view);
        }
    }

    /** A community's item view: its logo and name, with its unread count if showCount. */
    public static View bindItem(Context context, View convertView, ViewGroup parent, CommunityBean.MyCommunityListBean item,
            boolean showCount) {
        // A null convertView inflates community_item without attaching it; bindTo always passes
        // null, so every bind makes fresh views.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.community_item, parent, false);
        TextView name = (TextView) view.findViewById(R.id.community_item_name);
        // The add item gets only the add text, and no logo is loaded for it.
        if (item.getLocalType() == -1) {
            name.setText(R.string.community_add);
            return view;
        }
        // For example, keyword "Films" with a count of 3 and showCount shows "Films (3)", while a
        // count of 0 or showCount false shows just "Films".
        name.setText(showCount && item.getMutuallyCount() > 0 ? item.getKeyword() + " (" + item.getMutuallyCount() + ")"
                : item.getKeyword());
        DefaultImageOptions.loader.displayImage(item.getLogo(), (ImageView) view.findViewById(R.id.community_item_logo),
                DefaultImageOptions.logoOptions);
        return view;
    }
}
