/*
 * Click listener for the floating menu button that forwards every click to the activity's imMenu.
 * A title-bar listener does the same from the title bar.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

final class PersonalCenterActivityFloatMenuClick
	implements android.view.View.OnClickListener
{
	final PersonalCenterActivity activity;

	PersonalCenterActivityFloatMenuClick(PersonalCenterActivity personalcenteractivity)
	{
		super();
		activity = personalcenteractivity;
	}

	@Override
	public final void onClick(View view)
	{
		// Shows the IM menu anchored at the clicked view. There is no touchLock check here.
		activity.imMenu.showMenu(view);
	}
}
