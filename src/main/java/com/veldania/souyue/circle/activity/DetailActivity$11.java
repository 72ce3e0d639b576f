package com.veldania.souyue.circle.activity;

import android.view.View;

/**
 * More-menu entry that reports the post, then closes the menu.
 */
final class DetailActivity$11 implements View.OnClickListener {
	final DetailActivity activity;

	DetailActivity$11(DetailActivity detailActivity) {
		this.activity = detailActivity;
	}

	@Override
	public final void onClick(View view) {
		DetailActivity.reportPost(activity);
		activity.moreDialog.dismiss();
	}
}
