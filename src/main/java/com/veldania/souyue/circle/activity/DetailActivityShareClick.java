/*
 * More-menu share entry: the post's blogId goes to DetailActivity.sharePost, and the menu closes
 * once that call returns.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

import com.veldania.souyue.utils.UserManager;

final class DetailActivityShareClick implements View.OnClickListener {
	final DetailActivity activity;

	DetailActivityShareClick(DetailActivity detailActivity) {
		this.activity = detailActivity;
	}

	@Override
	public final void onClick(View view) {
		// The token is read at click time, so a login after the menu opened still counts.
		String token = UserManager.getInstance().getToken();
		DetailActivity.sharePost(activity, activity.blogId, token);
		activity.moreDialog.dismiss();
	}
}
