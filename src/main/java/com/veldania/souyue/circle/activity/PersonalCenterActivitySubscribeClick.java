/*
 * Item click listener that starts SRPActivity with the tapped SubscribeItem's keyword and srp id.
 * A new explicit Intent is built on each tap, so repeated taps start another instance unless the
 * manifest's launch mode says otherwise.
 */
package com.veldania.souyue.circle.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.veldania.souyue.activity.SRPActivity;
import com.veldania.souyue.module.SubscribeItem;

final class PersonalCenterActivitySubscribeClick implements AdapterView.OnItemClickListener
{
	final PersonalCenterActivity activity;

	PersonalCenterActivitySubscribeClick(PersonalCenterActivity personalcenteractivity)
	{
		super();
		activity = personalcenteractivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
	{
		if(activity.touchLock == null || !activity.touchLock.locked) {
			// The cast requires the adapter to hold SubscribeItem objects.
			SubscribeItem similarsrp = (SubscribeItem) adapterview.getAdapter().getItem(i);
			// The keyword and srpId of the clicked item go to SRPActivity as extras under those
			// names.
			Intent intent = new Intent(activity, SRPActivity.class);
			intent.putExtra("keyword", similarsrp.keyword());
			intent.putExtra("srpId", similarsrp.srpId());
			// No result is expected back, because startActivity is used rather than
			// startActivityForResult.
			activity.startActivity(intent);
		}
	}
}
