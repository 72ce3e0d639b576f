/*
 * Passes only the activity to DetailActivity.reportPost, and closes moreDialog once that call
 * returns.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

/**
 * More-menu entry that reports the post, then closes the menu.
 */
final class DetailActivityReportClick implements View.OnClickListener {
	final DetailActivity activity;

	DetailActivityReportClick(DetailActivity detailActivity) {
		this.activity = detailActivity;
	}

	@Override
	public final void onClick(View view) {
		DetailActivity.reportPost(activity);
		activity.moreDialog.dismiss();
	}
}
