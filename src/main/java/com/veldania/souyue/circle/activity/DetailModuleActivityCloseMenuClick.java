/*
 * Click handler that closes the admin menu dialog held by DetailModuleActivity.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

/**
 * 关闭对话框
 * @ClassName: DetailModuleActivityCloseMenuClick
 * @Package com.veldania.souyue.circle.activity
 */
final class DetailModuleActivityCloseMenuClick implements View.OnClickListener {
    /**
     * Activity that holds adminMoreDialog, which must be set before a click arrives because it is
     * used without a null check.
     */
    final DetailModuleActivity activity;

    DetailModuleActivityCloseMenuClick(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Close button of the admin menu. It only dismisses the dialog.
        this.activity.adminMoreDialog.dismiss();
    }
}
