/*
 * More-menu entry that hands the post to DetailActivity.shareToWeibo and then closes moreDialog,
 * the same shape as the share and friend-share entries.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

import com.veldania.souyue.utils.UserManager;

final class DetailActivityWeiboShareClick implements View.OnClickListener {
	final DetailActivity activity;

	DetailActivityWeiboShareClick(DetailActivity detailActivity) {
		this.activity = detailActivity;
	}

	@Override
	public final void onClick(View view) {
		// The current token is fetched when clicked and passed with blogId to shareToWeibo.
		String token = UserManager.getInstance().getToken();
		DetailActivity.shareToWeibo(activity, activity.blogId, token);
		activity.moreDialog.dismiss();
	}
}
