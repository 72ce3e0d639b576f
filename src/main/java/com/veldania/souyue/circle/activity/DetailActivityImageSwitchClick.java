/*
 * Image switch in the reading settings: each tap inverts the stored PrefsUtil flag, sets
 * imageSwitchView to the icon that matches the new state, and has MainApplication set up its image
 * loader again.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

import com.veldania.souyue.MainApplication;
import com.veldania.souyue.R;
import com.veldania.souyue.utils.PrefsUtil;

final class DetailActivityImageSwitchClick implements android.view.View.OnClickListener {

	final DetailActivity activity;

	DetailActivityImageSwitchClick(DetailActivity detailpage) {
		activity = detailpage;
	}

	@Override
	public final void onClick(View view) {
		// Flips the stored image switch and swaps the icon to match. Both branches re-initialise
		// the application's image loader.
		if (PrefsUtil.isImageSwitchOn(activity)) {
			PrefsUtil.setImageSwitch(activity, false);
			activity.imageSwitchView.setImageResource(R.drawable.detail_switch_close);
			((MainApplication) activity.getApplication()).initImageLoader();
		} else {
			PrefsUtil.setImageSwitch(activity, true);
			activity.imageSwitchView.setImageResource(R.drawable.detail_switch_open);
			((MainApplication) activity.getApplication()).initImageLoader();
		}
	}
}
