/*
 * Edit entry of the more menu: it either opens the post editor with the activity's content, circle
 * ids, keyword and circle name, or shows a toast that editing is unavailable.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

import com.veldania.souyue.circle.ui.ActivityLauncher;

final class DetailActivityEditClick implements android.view.View.OnClickListener {

	final DetailActivity activity;

	DetailActivityEditClick(DetailActivity activitys) {
		activity = activitys;
	}

	@Override
	public final void onClick(View view) {
		// Editing needs postEditType 1 and ownership. A non-owner gets no toast, only a closed
		// menu.
		if (activity.postEditType == 1)
		{
			if (activity.isOwner) {
				// The activity is the launching context; the value 2 is passed through to
				// startEditPost as given.
				ActivityLauncher.startEditPost(activity, activity.postContent, activity.interestId, activity.srpId, activity.keyword, 2, activity.circleName);
				}
		}
		else
		        ActivityLauncher.showToast(activity, "该帖子不支持编辑");
		// The menu closes on every path.
		activity.moreDialog.dismiss();
	}
}
