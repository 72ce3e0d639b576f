/*
 * Click listener on the page background that only triggers the activity's pick dialog and pick
 * type. It keeps no state, and it always shows the dialog before calling setPickType.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

final class PersonalCenterActivityBackgroundClick
	implements android.view.View.OnClickListener
{
	final PersonalCenterActivity activity;

	PersonalCenterActivityBackgroundClick(PersonalCenterActivity personalcenteractivity)
	{
		super();
		activity = personalcenteractivity;
	}

	@Override
	public final void onClick(View view)
	{
		// Only a user's own page opens the pick dialog. Then 2 is passed to setPickType.
		if((activity.touchLock == null || !activity.touchLock.locked) && activity.isSelf)
		{
			activity.showPickDialog();
			PersonalCenterActivity.setPickType(activity, 2);
		}
	}
}
