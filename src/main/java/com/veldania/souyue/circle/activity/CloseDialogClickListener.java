/*
 * Dismisses the activity's more dialog on click; moreDialog must already exist, since it is not
 * checked.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

final class CloseDialogClickListener implements View.OnClickListener {
    final DetailActivity activity;

    CloseDialogClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.moreDialog.dismiss();
    }
}
