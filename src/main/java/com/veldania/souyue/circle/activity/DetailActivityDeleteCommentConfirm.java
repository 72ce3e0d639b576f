/*
 * Hands the owning DetailActivity to the static deleteItem method when the confirmation dialog's
 * button is clicked, so that click starts the deletion.
 */
package com.veldania.souyue.circle.activity;

import android.content.DialogInterface;

final class DetailActivityDeleteCommentConfirm implements DialogInterface.OnClickListener {
	final DetailActivity activity;

	DetailActivityDeleteCommentConfirm(DetailActivity detailpage) {
		activity = detailpage;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		// Confirms deletion through deleteItem. The button index i is ignored.
		DetailActivity.deleteItem(activity);
	}
}
