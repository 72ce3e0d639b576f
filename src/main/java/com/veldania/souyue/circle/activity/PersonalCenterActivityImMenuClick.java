/*
 * Listener for the items of the IM action menu shown by imMenu. Each item acts on the viewed
 * user's uid through ChatNavigator: send card, rename friend or delete friend. Clicks are
 * dispatched on the clicked view's id and are ignored entirely while touchLock is held.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

import com.veldania.souyue.R;
import com.veldania.souyue.circle.view.ActionMenuDialog;
import com.veldania.souyue.im.util.ChatNavigator;

final class PersonalCenterActivityImMenuClick implements ActionMenuDialog.OnMenuItemClickListener
{
	final PersonalCenterActivity activity;

	PersonalCenterActivityImMenuClick(PersonalCenterActivity personalcenteractivity)
	{
		super();
		activity = personalcenteractivity;
	}

	@Override
	public final void onClick(View view)
	{
		// Each known item dismisses the menu after its action runs. Unknown ids leave the menu
		// open.
		if(activity.touchLock == null || !activity.touchLock.locked) {
			// The ids must match the item views of the menu. Any other id falls to default and
			// does nothing.
			switch(view.getId())
			{
			case R.id.percenter_im_menu_send:
				ChatNavigator.sendCard(activity, activity.params.getViewerUid());
				activity.imMenu.dismissMenu();
				break;

			case R.id.percenter_im_menu_rename:
				ChatNavigator.renameFriend(activity, activity.params.getViewerUid());
				activity.imMenu.dismissMenu();
				break;

			case R.id.percenter_im_menu_del:
				// Only the delete action also passes the from value.
				ChatNavigator.deleteFriend(activity, activity.params.getViewerUid(), activity.params.getFrom());
				activity.imMenu.dismissMenu();
				break;

			default:
				break;
			}
		}
	}

}
