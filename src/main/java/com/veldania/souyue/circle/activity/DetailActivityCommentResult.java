/*
 * Handles a finished comment action by reading actionHelper's status and passing it to
 * Navigator.open. Because the check requires 0, the value passed is always 0.
 */
package com.veldania.souyue.circle.activity;

import com.veldania.souyue.utils.Navigator;

import callback.ResultCallback;

final class DetailActivityCommentResult implements ResultCallback {
	final DetailActivity activity;

	DetailActivityCommentResult(DetailActivity detailpage) {
		activity = detailpage;
	}

	@Override
	public final void onResult(Object obj) {
		// Navigates only when the status is 0. Any other status does nothing here.
		if (activity.actionHelper.getStatus() == 0)
			Navigator.open(activity, activity.actionHelper.getStatus());
	}
}
