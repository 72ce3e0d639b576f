/*
 * Click listener for a back control that delegates to the static PersonalCenterActivity.close. It
 * reads the activity's touchLock at each click, so a lock set later still blocks it.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

final class PersonalCenterActivityBackClick
	implements android.view.View.OnClickListener
{
	final PersonalCenterActivity activity;

	PersonalCenterActivityBackClick(PersonalCenterActivity personalcenteractivity)
	{
		super();
		activity = personalcenteractivity;
	}

	@Override
	public final void onClick(View view)
	{
		// Guarded by touchLock like the other listeners. close takes only the activity.
		if(activity.touchLock == null || !activity.touchLock.locked) {
			PersonalCenterActivity.close(activity);
		}
	}
}
