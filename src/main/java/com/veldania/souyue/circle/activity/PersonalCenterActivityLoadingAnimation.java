package com.veldania.souyue.circle.activity;

import android.util.Log;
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
			activity.imBar.setVisibility(0);
			activity.loadingLayout.setVisibility(8);
			activity.loadingImage.setVisibility(8);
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
		activity.loadingLayout.setVisibility(0);
		activity.loadingImage.setVisibility(0);
		activity.imBar.setVisibility(8);
	}
}
