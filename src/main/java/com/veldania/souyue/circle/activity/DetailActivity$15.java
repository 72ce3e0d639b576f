package com.veldania.souyue.circle.activity;

import android.view.View;

import com.veldania.souyue.utils.UserManager;

final class DetailActivity$15 implements View.OnClickListener {
	final DetailActivity activity;

	DetailActivity$15(DetailActivity detailActivity) {
		this.activity = detailActivity;
	}

	@Override
	public final void onClick(View view) {
		// The token is fetched on each click, then the post goes to shareToFriend.
		String token = UserManager.getInstance().getToken();
		DetailActivity.shareToFriend(activity, activity.blogId, token);
		activity.moreDialog.dismiss();
	}
}
