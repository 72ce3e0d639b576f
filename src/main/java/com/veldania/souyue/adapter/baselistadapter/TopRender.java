/*
 * Renders the top entry row with group-chat, live and community buttons, each labeled with a count
 * from the item's button list. bindData stores srpId and keyword from the item's invoke data, and
 * onClick uses them to open the matching screen. The live divider and the center line show only
 * when the list has more than two entries.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.souyue.platform.activity.CommunityLiveActivity;
import com.veldania.souyue.R;
import com.veldania.souyue.activeshow.activity.InCommunityActivity;
import com.veldania.souyue.circle.ui.ActivityLauncher;
import com.veldania.souyue.module.TopItemBean;

import java.util.ArrayList;

public final class TopRender extends BaseItemRender {

    private TextView imView;

    private TextView liveView;

    private TextView communityView;

    private View liveDivider;

    private View centerLine;

    /**
     * Set in bindData and read by onClick, so they always belong to the item bound last.
     */
    String srpId;

    String keyword;

    public TopRender(Context context, int itemType, int bottomType, BaseListAdapter adapter) {
        super(context, itemType, bottomType, adapter);
    }

    @Override
    public View createView() {
        view = View.inflate(context, R.layout.listitem_top, null);
        this.imView = (TextView) view.findViewById(R.id.top_im);
        this.liveView = (TextView) view.findViewById(R.id.top_live);
        this.communityView = (TextView) view.findViewById(R.id.top_community);
        this.liveDivider = view.findViewById(R.id.liveView);
        this.centerLine = view.findViewById(R.id.centerline);
        return super.createView();
    }

    @Override
    public void bindData(int position) {
        super.bindData(position);
        TopItemBean topItem = (TopItemBean) adapter.getItem(position);
        ArrayList<TopItemBean.ButtomList> buttomLists = topItem.getButtonList();
        // Labels are matched case-insensitively; an entry with any other label is ignored, and a
        // button with no matching entry keeps its previous text. Example: the label "直播" with
        // count 5 gives "直播(5)".
        for (TopItemBean.ButtomList buttomList : buttomLists) {
            if (buttomList.getLabel().equalsIgnoreCase("群聊")) {
                imView.setText("群聊" + "(" + buttomList.getCount() + ")");
            } else if (buttomList.getLabel().equalsIgnoreCase("直播")) {
                liveView.setText("直播" + "(" + buttomList.getCount() + ")");
            } else if (buttomList.getLabel().equalsIgnoreCase("社区")) {
                communityView.setText("社区" + "(" + buttomList.getCount() + ")");
            }
        }
        // Example: a list of two entries hides both views, and a list of three shows them.
        if(buttomLists.size() <= 2){
            liveDivider.setVisibility(View.GONE);
            centerLine.setVisibility(View.GONE);
        }else {
            liveDivider.setVisibility(View.VISIBLE);
            centerLine.setVisibility(View.VISIBLE);
        }
        // The listeners are attached again on every bind.
        imView.setOnClickListener(this);
        liveView.setOnClickListener(this);
        communityView.setOnClickListener(this);
        srpId = topItem.getInvoke().getSrpId();
        keyword = topItem.getInvoke().getKeyword();
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.top_im:
            // Group chat opens only when the context is an Activity, because the launcher takes an
            // Activity; live and community use the context directly.
            if (context instanceof Activity)
                ActivityLauncher.openCircleList((Activity) context, srpId, keyword);
                break;
            case R.id.top_live:
                CommunityLiveActivity.invoke(context,srpId);
                break;
            case R.id.top_community:
                // The remaining arguments are passed as empty strings and 0L.
                InCommunityActivity.invoke(context, srpId, keyword, "", "", "","",0L);
                break;
            default:
                break;
        }
    }
}
