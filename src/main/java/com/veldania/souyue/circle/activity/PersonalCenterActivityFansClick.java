/*
 * Click listener that calls ActivityLauncher.openUserList with type 0. The follows listener makes
 * the same call with type 1, so the type number alone picks which list the launcher shows.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

import com.veldania.souyue.circle.ui.ActivityLauncher;

final class PersonalCenterActivityFansClick
	implements android.view.View.OnClickListener
{
	final PersonalCenterActivity activity;

	PersonalCenterActivityFansClick(PersonalCenterActivity personalcenteractivity)
	{
		super();
		activity = personalcenteractivity;
	}

	@Override
	public final void onClick(View view)
	{
		// Opens list type 0 for the viewed user. It stays blocked while fansDisabled is set or
		// touchLock is held.
		if((activity.touchLock == null || !activity.touchLock.locked) && !activity.fansDisabled) {
			ActivityLauncher.openUserList(activity, 0, activity.params.getViewerUid());
		}
	}
}
