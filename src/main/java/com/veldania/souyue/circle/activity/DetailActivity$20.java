package com.veldania.souyue.circle.activity;

import android.view.View;

final class DetailActivity$20 implements View.OnClickListener {
	final DetailActivity activity;

	DetailActivity$20(DetailActivity detailActivity) {
		this.activity = detailActivity;
	}

	@Override
	public final void onClick(View view) {
		// The result dialog is dismissed before refreshPost reloads the post.
		activity.resultDialog.dismiss();
		DetailActivity.refreshPost(activity);
	}
}
