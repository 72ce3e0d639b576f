/*
 * Close control of the activity's result dialog. The dialog is held in resultDialog, which must be
 * set before this click can happen.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

final class DetailActivityResultCloseClick implements View.OnClickListener {
	final DetailActivity activity;

	DetailActivityResultCloseClick(DetailActivity detailActivity) {
		this.activity = detailActivity;
	}

	@Override
	public final void onClick(View view) {
		// Close button of the result dialog: it only dismisses, with no further action.
		activity.resultDialog.dismiss();
	}
}
