/*
 * Click listener on the avatar that hands the page and the viewed user's uid to
 * ActivityLauncher.startForResult, reading touchLock and params from the activity at each click.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

import com.veldania.souyue.circle.ui.ActivityLauncher;

final class PersonalCenterActivityAvatarClick
	implements android.view.View.OnClickListener
{
	final PersonalCenterActivity activity;

	PersonalCenterActivityAvatarClick(PersonalCenterActivity personalcenteractivity)
	{
		super();
		activity = personalcenteractivity;
	}

	@Override
	public final void onClick(View view)
	{
		// Ignored while touchLock is held. 1001 is passed as the request code.
		if(activity.touchLock == null || !activity.touchLock.locked) {
			ActivityLauncher.startForResult(activity, activity.params.getViewerUid(), 1001);
		}
	}
}
