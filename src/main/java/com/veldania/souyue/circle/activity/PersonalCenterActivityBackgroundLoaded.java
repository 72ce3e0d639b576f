/*
 * Callback for the YdyptThemeUtils background load. It keeps the activity so that the static
 * tintBars, the same helper the image listeners use on start and failure, can act on this page.
 */
package com.veldania.souyue.circle.activity;

import com.veldania.souyue.ydypt.utils.YdyptThemeUtils;

/**
 * Runs tintBars once the theme background has loaded.
 */
final class PersonalCenterActivityBackgroundLoaded implements YdyptThemeUtils.BgLoadCallback
{
	final PersonalCenterActivity activity;

	PersonalCenterActivityBackgroundLoaded(PersonalCenterActivity personalcenteractivity)
	{
		super();
		activity = personalcenteractivity;
	}

	@Override
	public final void onBgLoaded()
	{
		PersonalCenterActivity.tintBars(activity);
	}
}
