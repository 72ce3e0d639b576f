/*
 * Closes the activity's menu dialog on click; menuDialog must already exist, as it is used without
 * a null check.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

final class CancelDialogClickListener implements View.OnClickListener {
    final DetailActivity activity;

    CancelDialogClickListener(DetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.menuDialog.dismiss();
    }
}
