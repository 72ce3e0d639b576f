/*
 * Retry handler of the comment LoadingView. A tap shows loading progress and reloads comments once
 * the menu has loaded.
 */
package com.veldania.souyue.circle.activity;

import com.veldania.souyue.ui.LoadingView;

/**
 * 刷新事件
 * @Package com.veldania.souyue.circle.activity
 * @ClassName: DetailModuleActivityCommentLoader
 */
final class DetailModuleActivityCommentLoader implements LoadingView.LoaderListener {
    final DetailModuleActivity activity;

    DetailModuleActivityCommentLoader(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void clickRefresh() {
        // Progress is shown even when menuLoaded is false, and in that case no request starts
        // here.
        this.activity.commentLoader.showLoading();
        if (this.activity.menuLoaded) {
            // Passes false here, while the scroll listener passes true when the list reaches its
            // end.
            DetailModuleActivity.loadComments(this.activity, false);
        }
    }
}
