/*
 * Dialog listener that turns a confirm tap into one statistics record and one share action on the
 * activity.
 */
package com.veldania.souyue.circle.activity;

import android.content.DialogInterface;

import statistics.ActionStatistics;

final class DetailActivityRecommendConfirm implements DialogInterface.OnClickListener {
	final DetailActivity activity;

	DetailActivityRecommendConfirm(DetailActivity detailpage) {
		activity = detailpage;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		// The share is logged under channel "jhq" first, then shareToWangyouTuiJian runs. Shared
		// fields come from the activity.
		ActionStatistics.onShareClick(activity, activity.shareTitle, activity.keyword, activity.srpId,
				activity.shareUrl, activity.shareImage, "jhq");
		activity.shareToWangyouTuiJian();
	}
}
