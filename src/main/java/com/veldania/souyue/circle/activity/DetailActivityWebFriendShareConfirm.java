/*
 * Dialog listener that keeps the ShareContent2 it was built with and passes it on for any button
 * index, without dismissing the dialog.
 */
package com.veldania.souyue.circle.activity;

import android.content.DialogInterface;

import sharecontent.ShareContent2;

final class DetailActivityWebFriendShareConfirm implements DialogInterface.OnClickListener {
	final DetailActivity activity;
	final ShareContent2 content;

	DetailActivityWebFriendShareConfirm(DetailActivity detailpage, ShareContent2 sharecontent) {
		activity = detailpage;
		content = sharecontent;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		// Shares the captured content with no dialog, and records no statistics here.
		DetailActivity.shareContentNoDialog(activity, content);
	}
}
