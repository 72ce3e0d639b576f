/*
 * Report item of DetailModuleActivity's admin menu. Because dismiss comes after reportItem, the
 * dialog stays open if reportItem throws.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

/**
 * @ClassName: DetailModuleActivityReportClick
 */
final class DetailModuleActivityReportClick implements View.OnClickListener {
    final DetailModuleActivity activity;

    DetailModuleActivityReportClick(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Runs reportItem on the activity, then closes the admin menu.
        DetailModuleActivity.reportItem(this.activity);
        this.activity.adminMoreDialog.dismiss();
    }
}
