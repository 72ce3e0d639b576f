/*
 * Drives paging of the comment list. onScroll records the position of the last visible comment
 * with any footer left out, and onScrollStateChanged compares it with the adapter count to fetch
 * the next page once scrolling stops.
 */
package com.veldania.souyue.circle.activity;

import android.widget.AbsListView;

final class DetailActivityCommentScroll implements AbsListView.OnScrollListener {
	final DetailActivity activity;

	DetailActivityCommentScroll(DetailActivity detailpage) {
		activity = detailpage;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// State 0 is idle. A page loads only at rest, with the last comment visible and hasMore
		// set.
		if (scrollState == SCROLL_STATE_IDLE && activity.lastVisibleItem == activity.commentAdapter.getCount() && activity.hasMore) {
			activity.setLoading(false);
			activity.loadComments(true);
		}
	}

	@Override
	public final void onScroll(AbsListView abslistview, int i, int j, int k) {
		// the footer view is not counted as an item
		if (activity.commentListView.getFooterViewsCount() == 0) {
			// Without a footer, i + j - 1 is the position of the last visible row.
			activity.lastVisibleItem = (i + j) - 1;
		} else {
			// With first item 10 and 5 visible, this gives 14 without a footer and 13 with one.
			activity.lastVisibleItem = (i + j) - 2;
		}
	}
}
