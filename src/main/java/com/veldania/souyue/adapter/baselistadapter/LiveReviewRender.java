/*
 * Renders a past live item from the live_review layout with its title, watch count, creation time
 * and a private-room marker. createView looks up the views once. Each bind reads the LiveItemBean
 * at the given position and fills them in.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.live.model.LiveSortInfo;
import com.veldania.souyue.live.utils.TimeFormatUtils;
import com.veldania.souyue.module.listmodule.LiveItemBean;

/**
 * 直播回顾条目
 */
public final class LiveReviewRender extends BaseItemRender {

    private TextView titleView;

    private TextView watchCountView;

    private TextView timeView;

    private TextView secretView;

    private LiveItemBean liveItem;

    public LiveReviewRender(Context context, int itemType, int bottomType, BaseListAdapter adapter) {
        super(context, itemType, bottomType, adapter);
    }

    @Override
    public View createView() {
        view = View.inflate(context, R.layout.live_review, null);
        this.titleView = (TextView) view.findViewById(R.id.tv_live_title);
        this.watchCountView = (TextView) view.findViewById(R.id.tv_watch_count);
        this.timeView = (TextView) view.findViewById(R.id.tv_time);
        this.secretView = (TextView) view.findViewById(R.id.tv_secret);
        return super.createView();
    }

    @Override
    public void bindData(int position) {
        super.bindData(position);
        liveItem = (LiveItemBean) adapter.getItem(position);
        titleView.setText(liveItem.getTitle());
        // The count is turned into a string and inserted into the watch_count string resource.
        watchCountView.setText(context.getString(R.string.watch_count,liveItem.getWatchCount() + ""));
        LiveSortInfo sortInfo=liveItem.getSortInfo();
        // Without sort info the time text is not set, so a reused view keeps the text it showed
        // before.
        if(sortInfo!=null){
            timeView.setText(TimeFormatUtils.formatTime(sortInfo.getCreateTime()));
        }
        // Only an isPrivate value of 1 shows the marker; any other value hides it with GONE, so it
        // takes no space.
        if (1 == liveItem.getIsPrivate()) {
            secretView.setVisibility(View.VISIBLE);
        } else {
            secretView.setVisibility(View.GONE);
        }
    }

}
