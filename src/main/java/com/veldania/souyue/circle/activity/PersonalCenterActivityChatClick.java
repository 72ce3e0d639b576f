/*
 * Click listener for the chat button that, depending on the params' from value, either opens a
 * chat with the viewed user through ChatNavigator or closes this page. Both actions are skipped
 * while touchLock is held.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

import com.veldania.souyue.im.util.ChatNavigator;

final class PersonalCenterActivityChatClick
	implements android.view.View.OnClickListener
{
	final PersonalCenterActivity activity;

	PersonalCenterActivityChatClick(PersonalCenterActivity personalcenteractivity)
	{
		super();
		activity = personalcenteractivity;
	}

	@Override
	public final void onClick(View view)
	{
		if(activity.touchLock == null || !activity.touchLock.locked) {
			try
			{
				// When the from value is 3, this page finishes instead of opening a chat. An
				// exception from either path is only printed.
				if(activity.params.getFrom() == 3)
				{
					// finish() only closes this page. No chat activity is started on this path.
					activity.finish();
				} else
				{
					ChatNavigator.openChat(activity, activity.params.getViewerUid());
				}
			}
			catch(Exception exception)
			{
				exception.printStackTrace();
			}
		}
	}
}
