/*
 * More-menu entry that hands ActionLogger an event for the current post before closing the menu.
 * The activity is passed as the logger's context.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

import com.veldania.souyue.utils.UserManager;

import logging.ActionLogger;

final class DetailActivityLogClick implements View.OnClickListener {
	final DetailActivity activity;

	DetailActivityLogClick(DetailActivity detailActivity) {
		this.activity = detailActivity;
	}

	@Override
	public final void onClick(View view) {
		// Logs action 19007 for this circle and post with the current token, then closes the menu.
		ActionLogger.log(19007, activity, activity.interestId, activity.blogId, UserManager.getInstance().getToken(), 2);
		activity.moreDialog.dismiss();
	}
}
