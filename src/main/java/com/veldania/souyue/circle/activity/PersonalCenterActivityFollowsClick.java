/*
 * Click listener that opens list type 1 of ActivityLauncher.openUserList for the viewed user. It
 * mirrors the fans listener, which passes type 0 and is blocked by fansDisabled instead of
 * followsDisabled.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

import com.veldania.souyue.circle.ui.ActivityLauncher;

final class PersonalCenterActivityFollowsClick
	implements android.view.View.OnClickListener
{
	final PersonalCenterActivity activity;

	PersonalCenterActivityFollowsClick(PersonalCenterActivity personalcenteractivity)
	{
		super();
		activity = personalcenteractivity;
	}

	@Override
	public final void onClick(View view)
	{
		// Opens list type 1 for the viewed user. It stays blocked while followsDisabled is set or
		// touchLock is held.
		if((activity.touchLock == null || !activity.touchLock.locked) && !activity.followsDisabled) {
			ActivityLauncher.openUserList(activity, 1, activity.params.getViewerUid());
		}
	}
}
