/*
 * Item click listener for the post list that opens the tapped post through Navigator.openPost. It
 * looks the post up in the activity's postAdapter by position rather than using the clicked view,
 * so the adapter must match what the list shows.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

import com.veldania.souyue.circle.model.PCPost;
import com.veldania.souyue.circle.view.LinearLayoutForListView;
import com.veldania.souyue.module.SearchResultItem;
import com.veldania.souyue.utils.Navigator;

final class PersonalCenterActivityPostClick
	implements LinearLayoutForListView.OnItemClickListener
{
	final PersonalCenterActivity activity;

	PersonalCenterActivityPostClick(PersonalCenterActivity personalcenteractivity)
	{
		super();
		activity = personalcenteractivity;
	}

	@Override
	public final void onItemClick(View view, int i)
	{
		if(activity.touchLock == null || !activity.touchLock.locked) {
			// The item at position i must be a PCPost.
			PCPost pcpost = (PCPost)activity.postAdapter.getItem(i);
			// Only the blog id and interest id are copied into a fresh SearchResultItem before
			// Navigator.openPost.
			SearchResultItem searchresultitem = new SearchResultItem();
			searchresultitem.setBlog_id(pcpost.getBlog_id());
			searchresultitem.setInterest_id(pcpost.getInterest_id());
			// All other fields of the SearchResultItem keep their defaults.
			Navigator.openPost(activity, searchresultitem);
		}
	}
}
