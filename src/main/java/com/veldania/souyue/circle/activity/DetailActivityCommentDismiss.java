/*
 * When the comment dialog closes, releases actionHelper at once. Half a second later it refreshes
 * the comment list, shows the bottom bar, closes the reply bar and toggles the empty view from the
 * adapter count.
 */
package com.veldania.souyue.circle.activity;

import android.content.DialogInterface;
import android.view.View;

final class DetailActivityCommentDismiss implements android.content.DialogInterface.OnDismissListener {
	final DetailActivity activity;

	DetailActivityCommentDismiss(DetailActivity detailpage) {
		activity = detailpage;
	}

	@Override
	public final void onDismiss(DialogInterface dialoginterface) {
		// The list and bar restore runs 500 ms after dismissal. actionHelper is released
		// immediately, before it runs.
		activity.replyBar.postDelayed(new Runnable() {
			@Override
			public final void run() {
				DetailActivity.refreshList(activity, true);
				// The empty view shows only when the adapter count is 0.
				activity.bottomBar.setVisibility(View.VISIBLE);
				activity.replyBar.setOpen(false);
				// notifyDataSetChanged runs before the count check, so the list redraws before the
				// empty view is toggled.
				activity.commentAdapter.notifyDataSetChanged();
				if (activity.commentAdapter.getCount() == 0) {
					activity.emptyView.setVisibility(View.VISIBLE);
					return;
				} else {
					activity.emptyView.setVisibility(View.GONE);
					return;
				}
			}
		}, 500L);
		activity.actionHelper.release();
	}
}
