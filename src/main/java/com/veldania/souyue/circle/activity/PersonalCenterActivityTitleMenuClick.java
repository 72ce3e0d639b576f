/*
 * Click listener for the title bar's menu button. It forwards each click to the activity's imMenu,
 * with no touchLock check and no state of its own.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

final class PersonalCenterActivityTitleMenuClick
	implements android.view.View.OnClickListener
{
	final PersonalCenterActivity activity;

	PersonalCenterActivityTitleMenuClick(PersonalCenterActivity personalcenteractivity)
	{
		super();
		activity = personalcenteractivity;
	}

	@Override
	public final void onClick(View view)
	{
		// Same as the other menu button, so both views open the same menu.
		activity.imMenu.showMenu(view);
	}
}
