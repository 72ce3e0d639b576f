/*
 * Adapter behind the live list. LiveNewListFragment fills and clears items directly, then calls
 * notifyDataSetChanged, and it forwards row clicks to onItemClick. Each row shows the title, the
 * host's nickname and the watch count, with empty text and 0 when the host or room is missing. A
 * tap on a forecast whose showTitle is 1 opens ForeHasFinishActivity with its thumbnail; a tap on
 * a live enters its room through LiveManager.
 */
package com.veldania.souyue.live.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldania.souyue.live.LiveManager;
import com.veldania.souyue.live.R;
import com.veldania.souyue.live.activity.ForeHasFinishActivity;
import com.veldania.souyue.live.model.BaseDelegatedMod;
import com.veldania.souyue.live.model.LiveForshow;
import com.veldania.souyue.live.model.LiveListInfo;

import java.util.ArrayList;
import java.util.List;

/** Rows of lives and forecasts: title, host, watchers; a live opens its room, an ended forecast its end page. */
final class LiveListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Package-visible so the fragment can change it; the list view learns of changes only through
     * notifyDataSetChanged.
     */
    final List<BaseDelegatedMod> items = new ArrayList<BaseDelegatedMod>();

    LiveListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Rows are recycled: a view passed in is rebound as it is, so every field must be set on
        // each call.
        if (view == null) {
            view = View.inflate(context, R.layout.item_live_list, null);
        }
        LiveListInfo item = (LiveListInfo) items.get(position);
        ((TextView) view.findViewById(R.id.live_item_title)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.live_item_anchor)).setText(item.getAnchorInfo() == null ? "" : item.getAnchorInfo().getNickname());
        int count = item.getLiveRoom() == null ? 0 : item.getLiveRoom().getWatchCount();
        ((TextView) view.findViewById(R.id.live_item_count)).setText(count + "人");
        return view;
    }

    void onItemClick(int position) {
        BaseDelegatedMod item = items.get(position);
        // Checked first, so such a forecast never enters a room; other forecasts, and entries of
        // any other view type, do nothing on a tap.
        if (item instanceof LiveForshow && ((LiveForshow) item).getShowTitle() == 1) {
            ForeHasFinishActivity.invoke(context, ((LiveForshow) item).getLiveThumb());
        } else if (item.getViewType() == BaseDelegatedMod.VIEW_TYPE_LIVE) {
            LiveManager.getInstance().enterLive(context, item.getLiveId(), ((LiveListInfo) item).getLiveThumb(), "", false);
        }
    }
}
