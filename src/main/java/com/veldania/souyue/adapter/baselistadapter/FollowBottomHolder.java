/*
 * A follow button for search results. bindData marks the button selected and switches its label
 * when the item's subscribe flag is 1. A tap asks the listener to toggle the subscription.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.souyue.platform.newsouyue.module.SearchItemData;
import com.veldania.souyue.R;

/**
 * 搜索结果的关注底栏
 */
public final class FollowBottomHolder extends BaseListHolder implements View.OnClickListener {
    private TextView followView;

    public FollowBottomHolder(Context context, int bottomType, BaseListAdapter adapter) {
        super(context, bottomType, adapter);
    }

    @Override
    public View createView() {
        view = View.inflate(context, R.layout.listitem_bottom_4, null);
        followView = (TextView) view.findViewById(R.id.bottom4_follow);
        followView.setOnClickListener(this);
        return super.createView();
    }

    @Override
    public void bindData(int position) {
        super.bindData(position);
        // itemData is cast to SearchItemData unchecked, so this bar must only be bound to search
        // items. Any flag other than 1 counts as not followed.
        boolean followed = ((SearchItemData) itemData).getIsSubscribe() == 1;
        followView.setSelected(followed);
        followView.setText(followed ? R.string.list_bottom_followed : R.string.list_bottom_follow);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // One call serves both follow and unfollow, passing the tapped view and the item.
            listener.toggleSubscribe(v, (SearchItemData) itemData);
        }
    }
}
