/*
 * Item click listener for a list of interests. It turns the tapped InterestBean into a BaseInvoke
 * and hands that to InvokeNavigator.invoke together with the activity. A new BaseInvoke is built
 * on every tap.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;
import android.widget.AdapterView;

import com.veldania.souyue.module.InterestBean;
import com.veldania.souyue.module.listmodule.BaseInvoke;
import com.veldania.souyue.utils.InvokeNavigator;

final class PersonalCenterActivityInterestClick implements AdapterView.OnItemClickListener
{
	final PersonalCenterActivity activity;

	PersonalCenterActivityInterestClick(PersonalCenterActivity personalcenteractivity)
	{
		super();
		activity = personalcenteractivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
	{
		if(activity.touchLock == null || !activity.touchLock.locked) {
			// The cast requires the adapter to hold InterestBean objects.
			InterestBean interestbean = (InterestBean)adapterview.getAdapter().getItem(i);
			BaseInvoke baseinvoke = new BaseInvoke();
			// Invoke type 21, carrying the item's srp id and srp word as the keyword.
			baseinvoke.setType(21);
			baseinvoke.setSrpId(interestbean.getSrpId());
			baseinvoke.setKeyword(interestbean.getSrp_word());
			InvokeNavigator.invoke(activity, baseinvoke);
		}
	}
}
