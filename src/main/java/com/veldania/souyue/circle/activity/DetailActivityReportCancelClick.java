/*
 * Click listener bound to the report dialog's cancel control. It touches nothing but reportDialog.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

final class DetailActivityReportCancelClick implements View.OnClickListener {
	final DetailActivity activity;

	DetailActivityReportCancelClick(DetailActivity detailpage) {
		activity = detailpage;
	}

	@Override
	public final void onClick(View view) {
		// Cancel in the report dialog closes it without reporting.
		activity.reportDialog.dismiss();
	}
}
