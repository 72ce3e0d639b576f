package com.veldania.souyue.circle.activity;

import android.content.DialogInterface;

final class DetailActivity$38 implements DialogInterface.OnClickListener {
	final DetailActivity activity;

	DetailActivity$38(DetailActivity detailpage) {
		activity = detailpage;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		// Also calls deleteItem, the same action as DetailActivity$37. The index is unused.
		DetailActivity.deleteItem(activity);
	}
}
