/*
 * Accept button of the share disclaimer. It holds the ShareContent2 built before the dialog
 * opened, records the share with ActionStatistics, and then hands that same content to
 * DetailActivity.shareContent.
 */
package com.veldania.souyue.circle.activity;

import android.content.DialogInterface;

import sharecontent.ShareContent2;

import statistics.ActionStatistics;

final class DetailActivityShareDisclaimerConfirm implements DialogInterface.OnClickListener {
	final DetailActivity activity;
	/**
	 * Built by the caller before the dialog opened. The listener only passes it on.
	 */
	final ShareContent2 content;

	DetailActivityShareDisclaimerConfirm(DetailActivity detailpage, ShareContent2 sharecontent) {
		activity = detailpage;
		content = sharecontent;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		// The share is logged under channel "sy_webfriend" before shareContent runs, so the event
		// is recorded even if sharing fails.
		ActionStatistics.onShareClick(activity, activity.shareTitle, activity.keyword, activity.srpId,
				activity.shareUrl, activity.shareImage, "sy_webfriend");
		DetailActivity.shareContent(activity, content);
	}
}
