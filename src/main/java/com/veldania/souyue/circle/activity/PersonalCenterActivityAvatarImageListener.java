/*
 * Image loading listener that drives the page's status bar colour from an image load. Loading
 * start and failure both call tintBars, while a completed load replaces that colour with the
 * bitmap's main colour from BitmapProcessor. The final colour therefore depends on which callback
 * ran last.
 */
package com.veldania.souyue.circle.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.veldania.souyue.ydypt.utils.BitmapProcessor;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Unlike the header listener, this one never touches the image view, and a cancel does nothing.
 */
final class PersonalCenterActivityAvatarImageListener implements ImageLoadingListener
{
	final PersonalCenterActivity activity;

	PersonalCenterActivityAvatarImageListener(PersonalCenterActivity personalcenteractivity)
	{
		super();
		activity = personalcenteractivity;
	}

	@Override
	public final void onLoadingCancelled(String s, View view)
	{
	}

	@Override
	public final void onLoadingComplete(String s, View view, Bitmap bitmap)
	{
		// This runs after the start callback's tintBars, so the image's colour overrides that
		// tint.
		activity.setStateBarColor(BitmapProcessor.getMainColor(bitmap));
	}

	@Override
	public final void onLoadingFailed(String s, View view, FailReason failreason)
	{
		PersonalCenterActivity.tintBars(activity);
	}

	@Override
	public final void onLoadingStarted(String s, View view)
	{
		// tintBars runs both at start and on failure, so one failed load calls it twice.
		PersonalCenterActivity.tintBars(activity);
	}
}
