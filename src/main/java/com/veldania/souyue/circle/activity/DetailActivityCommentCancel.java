/*
 * Cancels the pending request in the owning DetailActivity's actionHelper when its dialog is
 * cancelled, using the page's detailUrl as the key.
 */
package com.veldania.souyue.circle.activity;

import android.content.DialogInterface;

final class DetailActivityCommentCancel implements DialogInterface.OnCancelListener {
	final DetailActivity activity;

	DetailActivityCommentCancel(DetailActivity detailpage) {
		activity = detailpage;
	}

	@Override
	public final void onCancel(DialogInterface dialoginterface) {
		// Cancelling the dialog cancels the actionHelper request keyed by the detailUrl string.
		activity.actionHelper.cancel(activity.detailUrl.toString());
	}
}
