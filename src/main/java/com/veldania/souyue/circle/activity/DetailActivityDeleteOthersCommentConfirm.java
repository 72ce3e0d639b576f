/*
 * Handles a second deletion confirmation dialog. Like DetailActivityDeleteCommentConfirm, it
 * passes the owning DetailActivity to deleteItem, so both dialogs end in the same deletion path.
 */
package com.veldania.souyue.circle.activity;

import android.content.DialogInterface;

final class DetailActivityDeleteOthersCommentConfirm implements DialogInterface.OnClickListener {
	final DetailActivity activity;

	DetailActivityDeleteOthersCommentConfirm(DetailActivity detailpage) {
		activity = detailpage;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		// Also calls deleteItem, the same action as DetailActivityDeleteCommentConfirm. The index is unused.
		DetailActivity.deleteItem(activity);
	}
}
