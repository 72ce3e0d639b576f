/*
 * Scroll listener on the horizontal member RecyclerView. For an anchor it shows the member count
 * once a page's worth of members is loaded. When a rightward scroll reaches the end and more
 * members exist, it starts loading the next page. It also records whether the list is idle, which
 * LiveActivitySelfJoinTask reads.
 */
package com.veldania.souyue.live.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.veldania.souyue.live.LiveAccountState;
import com.veldania.souyue.live.net.req.WatchListRequest;

/**
 * Handles paging and tracks scroll state for the horizontal member list.
 */
final class LiveActivityMemberListScroll extends RecyclerView.OnScrollListener {
    final LiveActivity activity;

    LiveActivityMemberListScroll(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The count is asserted again on every scroll event, and only for an anchor whose adapter
        // holds at least WatchListRequest.defaultPageSize items.
        if (LiveAccountState.isAnchor() && this.activity.memberAdapter.getItemCount() >= WatchListRequest.defaultPageSize) {
            LiveActivity.showMemberCount(this.activity, true);
        }
        // load the next page once the last member item becomes visible
        if (!this.activity.isLoadingMore && dx > 0 && this.activity.hasMoreMembers
                && ((LinearLayoutManager) this.activity.memberListView.getLayoutManager())
                        .findLastVisibleItemPosition() + 1 >= this.activity.memberAdapter.getItemCount()) {
            // The flag is set before the request so later scroll events in the same gesture do not
            // start a duplicate load.
            this.activity.setLoadingMore(true);
            // With 20 items the load starts when the last visible position is 19, because 19 + 1
            // >= 20, but not at position 18. dx > 0 limits this to scrolling toward the end.
            this.activity.loadMoreMembers();
        }
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Any dragging or settling state counts as not idle.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            this.activity.isScrollIdle = false;
        } else {
            // A false value here makes LiveActivitySelfJoinTask jump the list back to position 0
            // after adding the user.
            this.activity.isScrollIdle = true;
        }
    }
}
