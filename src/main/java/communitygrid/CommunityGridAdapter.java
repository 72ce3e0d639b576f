/*
 * Grid adapter for one page of hot communities. It keeps the caller's list by reference and binds
 * each cell through CommunityListAdapter.bindItem, so grid cells and list rows share one binding
 * and recycling path.
 */
package communitygrid;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.veldania.souyue.activeshow.module.CommunityBean;

import java.util.List;

import communitylist.CommunityListAdapter;

/** A page of the hot-community grid: a community's logo and name a cell. */
public class CommunityGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<CommunityBean.MyCommunityListBean> data;
    private final boolean showCount;

    /** showCount: whether a cell shows the community's unread count. */
    public CommunityGridAdapter(Context context, List<CommunityBean.MyCommunityListBean> data, boolean showCount) {
        this.context = context;
        this.data = data;
        this.showCount = showCount;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is passed on so that bindItem can reuse a recycled cell; showCount decides
        // whether the unread count appears.
        return CommunityListAdapter.bindItem(context, convertView, parent, data.get(position), showCount);
    }
}
