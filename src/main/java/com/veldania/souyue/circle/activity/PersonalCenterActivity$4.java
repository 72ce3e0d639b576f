package com.veldania.souyue.circle.activity;

import android.view.View;

final class PersonalCenterActivity$4
	implements android.view.View.OnClickListener
{
	final PersonalCenterActivity activity;

	PersonalCenterActivity$4(PersonalCenterActivity personalcenteractivity)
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
