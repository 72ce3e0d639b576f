/*
 * Middle-font entry of the reading settings: the choice is written through PrefsUtil, so it
 * outlasts the dialog.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

import com.veldania.souyue.utils.PrefsUtil;

final class DetailActivityFontMiddleClick implements android.view.View.OnClickListener {

	final DetailActivity activity;

	DetailActivityFontMiddleClick(DetailActivity detailpage) {
		activity = detailpage;
	}

	@Override
	public final void onClick(View view) {
		// Marks middle as selected, saves "middle" as the font size, then calls applyFontSize.
		activity.selectMiddleFont();
		// The preference is written before applyFontSize is called, so anything that reads the
		// stored size there already sees "middle".
		PrefsUtil.setFontSize("middle", activity);
		DetailActivity.applyFontSize(activity);
	}
}
