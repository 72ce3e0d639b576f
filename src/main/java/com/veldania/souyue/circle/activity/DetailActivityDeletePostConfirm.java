/*
 * Confirm button of the delete-post dialog: it hands the activity's blogId and the signed-in token
 * to DetailActivity.deleteReply, which does the deleting.
 */
package com.veldania.souyue.circle.activity;

import android.content.DialogInterface;

import com.veldania.souyue.utils.UserManager;

final class DetailActivityDeletePostConfirm implements DialogInterface.OnClickListener {
	final DetailActivity activity;

	DetailActivityDeletePostConfirm(DetailActivity detailpage) {
		activity = detailpage;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		// The dialog closes before deleteReply receives the post's blogId and the current token.
		dialoginterface.dismiss();
		// The token is read at click time, not captured when the dialog was built.
		String s = UserManager.getInstance().getToken();
		DetailActivity.deleteReply(activity, activity.blogId, s);
	}
}
