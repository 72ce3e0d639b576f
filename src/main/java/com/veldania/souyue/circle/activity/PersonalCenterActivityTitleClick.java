/*
 * Click listener on the title that reloads the person info and page 1 of posts. Unlike most
 * listeners of this page, it does not check touchLock. It is gated instead by the loaded flags and
 * the reloading flag.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

import http.RequestManager;

final class PersonalCenterActivityTitleClick
	implements android.view.View.OnClickListener
{
	final PersonalCenterActivity activity;

	PersonalCenterActivityTitleClick(PersonalCenterActivity personalcenteractivity)
	{
		super();
		activity = personalcenteractivity;
	}

	@Override
	public final void onClick(View view)
	{
		// Acts only after both earlier loads have finished, with network available and no reload
		// running. Otherwise the click is ignored.
		if(activity.postsLoaded && activity.infoLoaded)
		{
			// With no network the click is dropped without a toast, unlike the pull-to-refresh
			// path, which shows one.
			if(RequestManager.isNetworkAvailable(activity.appContext) && !activity.reloading)
			{
				activity.reset();
				// startReload runs between reset and the start of the animation, and both loads
				// follow it.
				PersonalCenterActivity.startReload(activity);
				activity.loadingImage.startAnimation(activity.loadingAnimation);
				activity.loadPersonInfo(activity.params.getSrp_id(), activity.imStatus, activity.params.getViewerUid(), activity.infoType, activity.params.getComment_id(), activity.user.token());
				PersonalCenterActivity.loadPosts(activity, activity.params.getViewerUid(), activity.postSource, activity.params.getInterest_id(), activity.imStatus, 1, 10, 0L);
			}
		}
	}
}
