/*
 * Scroll listener of the comment list that drives paging. onScroll keeps pageOffset as the number
 * of comment rows scrolled into view. onScrollStateChanged compares that number with the adapter
 * count and loads the next page once the list stops at its end.
 */
package com.veldania.souyue.circle.activity;

import android.widget.AbsListView;

/**
 * 评论列表滑动监听事件
 * @ClassName: DetailModuleActivityCommentScroll
 * @Package com.veldania.souyue.circle.activity
 */
final class DetailModuleActivityCommentScroll implements AbsListView.OnScrollListener {
    final DetailModuleActivity activity;

    DetailModuleActivityCommentScroll(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads more only when scrolling is idle (state 0), the last visible row equals the
        // adapter count, and loadingMore is set.
        if (scrollState == SCROLL_STATE_IDLE && this.activity.pageOffset == this.activity.commentAdapter.getCount() && this.activity.loadingMore) {
            DetailModuleActivity.setLoading(this.activity, false);
            DetailModuleActivity.loadComments(this.activity, true);
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleCount, int totalCount) {
        if (this.activity.commentListView.getFooterViewsCount() == 0) {
            // With no footer, only header views are subtracted. For example, first 4 + visible 6 −
            // 1 header = 9.
            this.activity.pageOffset = (firstVisibleItem + visibleCount) - this.activity.commentListView.getHeaderViewsCount();
        } else {
            // Visible rows minus header and footer views. For example, first 4 + visible 6 − 1
            // header − 1 footer = 8.
            this.activity.pageOffset = ((firstVisibleItem + visibleCount) - this.activity.commentListView.getHeaderViewsCount()) - this.activity.commentListView.getFooterViewsCount();
        }
    }
}
