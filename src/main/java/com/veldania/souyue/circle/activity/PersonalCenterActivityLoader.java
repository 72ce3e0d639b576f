/*
 * Retry listener for the page's LoadingView whose clickRefresh repeats the page's first load. It
 * resets the activity's state, starts the loading animation, and then requests the person info and
 * the first page of posts together.
 */
package com.veldania.souyue.circle.activity;

import com.veldania.souyue.ui.LoadingView;

final class PersonalCenterActivityLoader implements LoadingView.LoaderListener
{
	final PersonalCenterActivity activity;

	PersonalCenterActivityLoader(PersonalCenterActivity personalcenteractivity)
	{
		super();
		activity = personalcenteractivity;
	}

	@Override
	public final void clickRefresh()
	{
		// Retry from the loading view, with no network or touchLock check. It reloads the info and
		// page 1 of posts, with size 10 and last id 0.
		activity.reset();
		activity.loadingImage.startAnimation(activity.loadingAnimation);
		// The token is taken from activity.user at the time of the click.
		activity.loadPersonInfo(activity.params.getSrp_id(), activity.imStatus, activity.params.getViewerUid(), activity.infoType, activity.params.getComment_id(), activity.user.token());
		PersonalCenterActivity.loadPosts(activity, activity.params.getViewerUid(), activity.postSource, activity.params.getInterest_id(), activity.imStatus, 1, 10, 0L);
	}
}
