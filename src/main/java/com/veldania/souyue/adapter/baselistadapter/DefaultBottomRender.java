/*
 * A bottom bar of up, down and favourite buttons. Their selected states and counts come from the
 * bound data. Taps go to the listener together with this bar, so a caller holding the bar can use
 * the public setters and updaters to change one button without binding the row again. The three
 * views are protected so subclasses can reach them.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.veldania.souyue.R;

/**
 * 顶、踩、收藏底栏
 */
public class DefaultBottomRender extends BaseListHolder implements View.OnClickListener {
    protected TextView upView;
    protected TextView downView;
    protected TextView favoriteView;

    public DefaultBottomRender(Context context, int bottomType, BaseListAdapter adapter) {
        super(context, bottomType, adapter);
    }

    @Override
    public View createView() {
        view = View.inflate(context, R.layout.listitem_bottom_3, null);
        upView = (TextView) view.findViewById(R.id.bottom_up);
        downView = (TextView) view.findViewById(R.id.bottom_down);
        favoriteView = (TextView) view.findViewById(R.id.bottom_favorite);
        upView.setOnClickListener(this);
        downView.setOnClickListener(this);
        favoriteView.setOnClickListener(this);
        // The listeners are set before the base createView runs, and the value it returns is
        // passed on unchanged.
        return super.createView();
    }

    @Override
    public void bindData(int position) {
        super.bindData(position);
        if (data == null) {
            return;
        }
        // Each flag counts as set only when it equals 1: 0, 2 or any other value clears the
        // selected state.
        setUpState(data.getIsUp() == 1);
        updateUpCount();
        setDownState(data.getIsDown() == 1);
        updateDownCount();
        setFavoriteState(data.getIsFavorator() == 1);
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored until there is both a listener and bound data, but the listener
        // receives itemData, not data.
        if (listener == null || data == null) {
            return;
        }
        if (v == upView) {
            // Only the up request also gets the tapped view, besides the bar and the item.
            listener.requestUpvote(this, v, itemData);
        } else if (v == downView) {
            listener.requestCommentDown(this, itemData);
        } else if (v == favoriteView) {
            listener.requestFavorite(this, itemData);
        }
    }

    public void setUpState(boolean up) {
        upView.setSelected(up);
    }

    /**
     * Both count updaters read data directly, so they need a bound, non-null item.
     */
    public void updateUpCount() {
        upView.setText(context.getString(R.string.list_bottom_up, data.getUpCount()));
    }

    public void setDownState(boolean down) {
        downView.setSelected(down);
    }

    public void updateDownCount() {
        downView.setText(context.getString(R.string.list_bottom_down, data.getDownCount()));
    }

    /**
     * The favourite setter changes the state and the count text together, unlike up and down,
     * which have separate count methods.
     */
    public void setFavoriteState(boolean favorite) {
        favoriteView.setSelected(favorite);
        favoriteView.setText(context.getString(R.string.list_bottom_favorite, data.getFavoritedCount()));
    }
}
