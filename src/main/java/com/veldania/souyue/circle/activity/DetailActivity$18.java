package com.veldania.souyue.circle.activity;

import android.view.View;

final class DetailActivity$18 implements View.OnClickListener {
	final DetailActivity activity;

	DetailActivity$18(DetailActivity detailActivity) {
		this.activity = detailActivity;
	}

	@Override
	public final void onClick(View view) {
		// Close button of the result dialog: it only dismisses, with no further action.
		activity.resultDialog.dismiss();
	}
}
