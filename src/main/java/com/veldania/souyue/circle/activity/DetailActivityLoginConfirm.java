/*
 * Dialog listener that forwards to the activity's onPositiveClick. It does not dismiss the dialog
 * itself.
 */
package com.veldania.souyue.circle.activity;

import android.content.DialogInterface;

final class DetailActivityLoginConfirm implements DialogInterface.OnClickListener {
	final DetailActivity activity;

	DetailActivityLoginConfirm(DetailActivity detailpage) {
		activity = detailpage;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		// Any button index delegates to onPositiveClick. The value i is ignored.
		activity.onPositiveClick();
	}
}
