/*
 * Click listener that opens the circle list through ActivityLauncher.openCircleList. The flags and
 * ids are read from the activity when the click happens, so values set after the listener is
 * attached are the ones used.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

import com.veldania.souyue.circle.ui.ActivityLauncher;

final class PersonalCenterActivityCirclesClick
	implements android.view.View.OnClickListener
{
	final PersonalCenterActivity activity;

	PersonalCenterActivityCirclesClick(PersonalCenterActivity personalcenteractivity)
	{
		super();
		activity = personalcenteractivity;
	}

	@Override
	public final void onClick(View view)
	{
		// The circle list receives the srp id, interest id, imStatus and viewer uid. It stays
		// blocked while circlesDisabled is set or touchLock is held.
		if((activity.touchLock == null || !activity.touchLock.locked) && !activity.circlesDisabled) {
			ActivityLauncher.openCircleList(activity, activity.params.getSrp_id(), activity.params.getInterest_id(), activity.imStatus, activity.params.getViewerUid());
		}
	}
}
