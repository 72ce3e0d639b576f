/*
 * Image loading listener for the header image. It keeps the default head drawable on screen until
 * a bitmap arrives, and it also recolours the status bar. Start, cancel and failure all reset
 * headImage to defaultHeadDrawable. Only a failure also calls tintBars, and only a completed load
 * sets the bar to the bitmap's main colour.
 */
package com.veldania.souyue.circle.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.veldania.souyue.ydypt.utils.BitmapProcessor;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Header image listener. The default drawable stays up while loading and on cancel or failure.
 */
final class PersonalCenterActivityHeadImageListener implements ImageLoadingListener
{
	final PersonalCenterActivity activity;

	PersonalCenterActivityHeadImageListener(PersonalCenterActivity personalcenteractivity)
	{
		super();
		activity = personalcenteractivity;
	}

	@Override
	public final void onLoadingCancelled(String s, View view)
	{
		// Cancel resets the drawable but leaves the status bar colour as it was.
		activity.headImage.setImageDrawable(activity.defaultHeadDrawable);
	}

	@Override
	public final void onLoadingComplete(String s, View view, Bitmap bitmap)
	{
		// The status bar takes the main colour of the loaded bitmap.
		activity.setStateBarColor(BitmapProcessor.getMainColor(bitmap));
	}

	@Override
	public final void onLoadingFailed(String s, View view, FailReason failreason)
	{
		activity.headImage.setImageDrawable(activity.defaultHeadDrawable);
		// On failure, tintBars runs after the default drawable is set, the same as in the
		// other image listener.
		PersonalCenterActivity.tintBars(activity);
	}

	@Override
	public final void onLoadingStarted(String s, View view)
	{
		activity.headImage.setImageDrawable(activity.defaultHeadDrawable);
	}
}
