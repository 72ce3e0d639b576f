package com.veldania.souyue.circle.activity;

import android.content.DialogInterface;

final class DetailActivity$37 implements DialogInterface.OnClickListener {
	final DetailActivity activity;

	DetailActivity$37(DetailActivity detailpage) {
		activity = detailpage;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		// Confirms deletion through deleteItem. The button index i is ignored.
		DetailActivity.deleteItem(activity);
	}
}
