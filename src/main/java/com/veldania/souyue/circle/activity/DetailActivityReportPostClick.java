/*
 * Report button inside the report dialog, the counterpart of DetailActivityReportCancelClick. The
 * report itself goes through DetailActivity.reportPostWithType.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

import com.veldania.souyue.utils.UserManager;

final class DetailActivityReportPostClick implements View.OnClickListener {
	final DetailActivity activity;

	DetailActivityReportPostClick(DetailActivity detailpage) {
		activity = detailpage;
	}

	@Override
	public final void onClick(View view) {
		activity.reportDialog.dismiss();
		String s = UserManager.getInstance().getToken();
		// The dialog closes first, then a report with type 3 is sent with the current token.
		DetailActivity.reportPostWithType(activity, activity.blogId, s, 3);
	}
}
