/*
 * Go control of the result dialog. The destination comes from the activity's actionHelper at click
 * time, not from the dialog.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

import com.veldania.souyue.utils.Navigator;

final class DetailActivityResultGoClick implements View.OnClickListener {
	final DetailActivity activity;

	DetailActivityResultGoClick(DetailActivity detailActivity) {
		this.activity = detailActivity;
	}

	@Override
	public final void onClick(View view) {
		// The dialog is dismissed first, then navigation follows the status recorded by
		// actionHelper.
		activity.resultDialog.dismiss();
		Navigator.open(activity, activity.actionHelper.getStatus());
	}
}
