/*
 * Callback run after a comment is deleted in DetailModuleActivity. It updates the empty state of
 * the comment list and lowers the number shown in followCountView.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

import callback.ResultCallback;

/**
 * @Package com.veldania.souyue.circle.activity
 * @ClassName: DetailModuleActivityCommentDeleted
 */
final class DetailModuleActivityCommentDeleted implements ResultCallback {
    final DetailModuleActivity activity;

    DetailModuleActivityCommentDeleted(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result) {
        // With no comments left, the empty view is shown and the list footer is removed.
        if (this.activity.commentAdapter.getCount() == 0) {
            this.activity.noCommentView.setVisibility(View.VISIBLE);
            this.activity.commentListView.removeFooterView(this.activity.footerView);
        }
        // Lowers the shown count by one, so "12" becomes "11". The text must parse as an integer.
        this.activity.followCountView.setText(new StringBuilder(String.valueOf(Integer.parseInt(this.activity.followCountView.getText().toString()) - 1)).toString());
    }
}
