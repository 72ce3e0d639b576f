package com.veldania.souyue.circle.activity;

import com.veldania.souyue.ydypt.utils.YdyptThemeUtils;

/**
 * Runs access$11200 once the theme background has loaded.
 */
final class PersonalCenterActivity$17 implements YdyptThemeUtils.BgLoadCallback
{
	final PersonalCenterActivity activity;

	PersonalCenterActivity$17(PersonalCenterActivity personalcenteractivity)
	{
		super();
		activity = personalcenteractivity;
	}

	@Override
	public final void onBgLoaded()
	{
		PersonalCenterActivity.access$11200(activity);
	}
}
