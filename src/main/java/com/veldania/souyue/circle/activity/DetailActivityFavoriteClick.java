/*
 * Forwards a more-menu tap to DetailActivity.favoritePost with the activity as its only argument;
 * the menu closes only after that call returns.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

/**
 * More-menu entry that favorites the post, then closes the menu.
 */
final class DetailActivityFavoriteClick implements View.OnClickListener {
	final DetailActivity activity;

	DetailActivityFavoriteClick(DetailActivity detailActivity) {
		this.activity = detailActivity;
	}

	@Override
	public final void onClick(View view) {
		DetailActivity.favoritePost(activity);
		activity.moreDialog.dismiss();
	}
}
