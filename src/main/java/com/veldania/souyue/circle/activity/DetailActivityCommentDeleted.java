/*
 * Updates the comment area after a deletion result arrives, reading the adapter's remaining count
 * and the displayed total from the owning DetailActivity. The result object itself is ignored.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

import callback.ResultCallback;

final class DetailActivityCommentDeleted implements ResultCallback {
	final DetailActivity activity;

	DetailActivityCommentDeleted(DetailActivity detailpage) {
		activity = detailpage;
	}

	@Override
	public final void onResult(Object obj) {
		// When no comments remain, the empty view is shown and the footer is removed.
		if (activity.commentAdapter.getCount() == 0) {
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.commentListView.removeFooterView(activity.footerView);
		}
		// Decrements the shown count, for example "5" becomes "4". Non-numeric text throws
		// NumberFormatException.
		activity.commentCountView.setText((new StringBuilder())
				.append(Integer.parseInt(activity.commentCountView.getText().toString()) - 1)
				.toString());
	}
}
