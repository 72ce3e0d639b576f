/*
 * Animation listener on the loading image that shows the loading layout in place of the IM bar and
 * tracks in activity.animating whether the animation is running. Start always shows the loading
 * views and hides imBar. The end hides them again only when imStatus is 2 and infoFailed is clear;
 * otherwise they stay up.
 */
package com.veldania.souyue.circle.activity;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;

final class PersonalCenterActivityLoadingAnimation implements android.view.animation.Animation.AnimationListener
{
	final PersonalCenterActivity activity;

	PersonalCenterActivityLoadingAnimation(PersonalCenterActivity personalcenteractivity)
	{
		super();
		activity = personalcenteractivity;
	}

	@Override
	public final void onAnimationEnd(Animation animation)
	{
		Log.e("animation", "end,,,,");
		if(activity.imStatus == 2 && !activity.infoFailed)
		{
			activity.imBar.setVisibility(View.VISIBLE);
			activity.loadingLayout.setVisibility(View.GONE);
			activity.loadingImage.setVisibility(View.GONE);
		}
		activity.animating = false;
	}

	@Override
	public final void onAnimationRepeat(Animation animation)
	{
	}

	@Override
	public final void onAnimationStart(Animation animation)
	{
		activity.animating = true;
		activity.loadingLayout.setVisibility(View.VISIBLE);
		activity.loadingImage.setVisibility(View.VISIBLE);
		activity.imBar.setVisibility(View.GONE);
	}
}
