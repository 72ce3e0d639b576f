/*
 * Dismiss listener for the comment dialog of DetailModuleActivity. It resets the dialog at once.
 * Half a second later, on the scroll view's queue, it refreshes the list, shows the bottom bar
 * again, re-enables scrolling and updates the comment list's empty view.
 */
package com.veldania.souyue.circle.activity;

import android.content.DialogInterface;
import android.view.View;

/**
 * 评论dialog隐藏时触发的事件
 * @ClassName: DetailModuleActivityCommentDismiss
 * @Package com.veldania.souyue.circle.activity
 */
final class DetailModuleActivityCommentDismiss implements DialogInterface.OnDismissListener {
    final DetailModuleActivity activity;

    DetailModuleActivityCommentDismiss(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The layout is restored 500 ms after dismissal, while the dialog reset below runs
        // immediately.
        this.activity.scrollView.postDelayed(new Runnable() {
            @Override
            public final void run() {
                // The Runnable reads activity state when it runs, not at dismissal, so changes
                // made during those 500 ms are seen.
                DetailModuleActivity.refreshList(activity, true);
                activity.bottomBarLayout.setVisibility(View.VISIBLE);
                activity.scrollView.setScrollable(true);
                activity.commentAdapter.notifyDataSetChanged();
                // The empty view shows when there are no comments, and is hidden otherwise.
                if (activity.commentAdapter.getCount() == 0) {
                    activity.noCommentView.setVisibility(View.VISIBLE);
                } else {
                    activity.noCommentView.setVisibility(View.GONE);
                }
            }
        }, 500);
        // A null comment dialog is skipped.
        if (this.activity.commentDialog != null) {
            this.activity.commentDialog.reset();
        }
    }
}
