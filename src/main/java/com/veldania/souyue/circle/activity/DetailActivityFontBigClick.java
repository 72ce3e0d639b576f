/*
 * Big-font entry of the reading settings: the choice is written through PrefsUtil, so it outlasts
 * the dialog.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

import com.veldania.souyue.utils.PrefsUtil;

final class DetailActivityFontBigClick implements android.view.View.OnClickListener {

	final DetailActivity activity;

	DetailActivityFontBigClick(DetailActivity detailpage) {
		activity = detailpage;
	}

	@Override
	public final void onClick(View view) {
		// Marks big as selected, saves "big" as the font size, then calls applyFontSize.
		activity.selectBigFont();
		// The preference is written before applyFontSize is called, so anything that reads the
		// stored size there already sees "big".
		PrefsUtil.setFontSize("big", activity);
		DetailActivity.applyFontSize(activity);
	}
}
