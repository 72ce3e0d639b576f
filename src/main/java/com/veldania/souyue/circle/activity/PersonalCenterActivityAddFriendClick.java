/*
 * Click listener that asks ChatNavigator to add the viewed user as a friend, taking the user's uid
 * from the activity's params. The activity's touchLock is read on every click, so a lock set after
 * the listener is attached still blocks it.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

import com.veldania.souyue.im.util.ChatNavigator;

final class PersonalCenterActivityAddFriendClick
	implements android.view.View.OnClickListener
{
	/**
	 * The owning page. Its touchLock and params are read when the click happens, not copied here.
	 */
	final PersonalCenterActivity activity;

	PersonalCenterActivityAddFriendClick(PersonalCenterActivity personalcenteractivity)
	{
		super();
		activity = personalcenteractivity;
	}

	@Override
	public final void onClick(View view)
	{
		if(activity.touchLock == null || !activity.touchLock.locked) {
		
			// Exceptions thrown by addFriend are printed and go no further than this click.
			try {
				ChatNavigator.addFriend(activity, activity.params.getViewerUid());
			}
			catch(Exception exception)
			{
				exception.printStackTrace();
			}
		}
	}
}
