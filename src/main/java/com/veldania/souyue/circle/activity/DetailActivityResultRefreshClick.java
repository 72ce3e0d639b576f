/*
 * Refresh control of the result dialog. After the dialog closes, DetailActivity.refreshPost
 * reloads the post so the page matches the server again.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

final class DetailActivityResultRefreshClick implements View.OnClickListener {
	final DetailActivity activity;

	DetailActivityResultRefreshClick(DetailActivity detailActivity) {
		this.activity = detailActivity;
	}

	@Override
	public final void onClick(View view) {
		// The result dialog is dismissed before refreshPost reloads the post.
		activity.resultDialog.dismiss();
		DetailActivity.refreshPost(activity);
	}
}
