/*
 * Puts a plain ListView into the pull-to-refresh layout and adds the base's header as the list's
 * first header view, not selectable. The class is the list's own scroll listener: it passes each
 * callback on to any listener set through setOnScrollListener and then checks whether the last row
 * shows.
 */
package com.veldania.souyue.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that refreshes when pulled down. The refresh header is the list's first header view,
 * so the adapter's rows start at position 1.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {
    private AbsListView.OnScrollListener onScrollListener;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshableView.addHeaderView(headerView, null, false);
        // A listener set straight on the ListView would replace this one and stop the last-item
        // check, so outside listeners go through this class's setOnScrollListener.
        refreshableView.setOnScrollListener(this);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context);
    }

    @Override
    protected boolean isReadyForPull() {
        // Ready only when the first row, the header, is on screen and not scrolled partly above
        // the top; a list with no children on screen counts as ready.
        return refreshableView.getFirstVisiblePosition() == 0
                && (refreshableView.getChildCount() == 0 || refreshableView.getChildAt(0).getTop() >= 0);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (onScrollListener != null) {
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // Example: first 5, 6 visible, 11 in all gives 5 + 6 = 11, so it fires; it fires on every
        // scroll callback while the end shows, and totalItemCount counts the header too.
        if (onLastItemVisibleListener != null && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            onLastItemVisibleListener.onLastItemVisible();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    public void setAdapter(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        refreshableView.setOnItemClickListener(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        onScrollListener = listener;
    }
}
