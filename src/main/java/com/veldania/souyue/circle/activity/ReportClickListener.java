/*
 * Sends a type 1005 report through the activity's reportManager, then closes the more dialog. The
 * category falls back to a fixed label when detailItem is null or its category is empty.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

import com.veldania.souyue.utils.StringUtils;
import com.veldania.souyue.utils.UserManager;

final class ReportClickListener implements View.OnClickListener {
    final DetailActivity activity;

    ReportClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // A collection item (isCollection 1) is reported by postId and interestId with empty
        // content. Any other value sends the text in contentBuilder with both ids as "0".
        if (this.activity.isCollection == 1) {
            this.activity.reportManager.report(1005, UserManager.getInstance().getToken(), "", "" + this.activity.postId, "" + this.activity.interestId, "", this.activity, this.activity.detailItem, this.activity.reportExtra,
                    this.activity.detailItem != null && StringUtils.isNotEmpty(this.activity.detailItem.getCategory()) ? this.activity.detailItem.getCategory()
                    : "新闻搜索");
        } else {
            this.activity.reportManager.report(1005, UserManager.getInstance().getToken(), this.activity.contentBuilder.toString(), "0", "0", "", this.activity, this.activity.detailItem, this.activity.reportExtra,
                    this.activity.detailItem != null && StringUtils.isNotEmpty(this.activity.detailItem.getCategory()) ? this.activity.detailItem.getCategory()
                    : "新闻搜索");
        }
        this.activity.moreDialog.dismiss();
    }
}
