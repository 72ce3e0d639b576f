/*
 * Touch listener that consumes input on the view it is attached to while the activity's touchLock
 * is locked. It holds no lock state itself and reads touchLock on every event, so a null touchLock
 * means nothing is blocked.
 */
package com.veldania.souyue.circle.activity;

import android.view.MotionEvent;
import android.view.View;

final class PersonalCenterActivityTouchBlocker implements View.OnTouchListener
{
	final PersonalCenterActivity activity;

	PersonalCenterActivityTouchBlocker(PersonalCenterActivity personalcenteractivity)
	{
		super();
		activity = personalcenteractivity;
	}

	// swallow touches while the page is locked
	@Override
	public final boolean onTouch(View view, MotionEvent motionevent)
	{
		// Returning true consumes the touch, so no touches get through while locked. Without a
		// lock, events pass on.
		return activity.touchLock != null && activity.touchLock.locked;
	}
}
