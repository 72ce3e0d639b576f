/*
 * More-menu entry for sharing with friends; DetailActivity.shareToFriend does the work, using the
 * post's blogId.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

import com.veldania.souyue.utils.UserManager;

final class DetailActivityFriendShareClick implements View.OnClickListener {
	final DetailActivity activity;

	DetailActivityFriendShareClick(DetailActivity detailActivity) {
		this.activity = detailActivity;
	}

	@Override
	public final void onClick(View view) {
		// The token is fetched on each click, then the post goes to shareToFriend.
		String token = UserManager.getInstance().getToken();
		DetailActivity.shareToFriend(activity, activity.blogId, token);
		// Closing comes after shareToFriend returns, so the menu stays up if that call throws.
		activity.moreDialog.dismiss();
	}
}
