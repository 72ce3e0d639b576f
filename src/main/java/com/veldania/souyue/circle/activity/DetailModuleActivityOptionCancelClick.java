/*
 * Cancel handler for DetailModuleActivity's option dialog. It keeps the activity only to reach
 * optionDialog, which must already exist when the click arrives, since it is dereferenced
 * directly.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

/**
 * @Package com.veldania.souyue.circle.activity
 * @ClassName: DetailModuleActivityOptionCancelClick
 */
final class DetailModuleActivityOptionCancelClick implements View.OnClickListener {
    final DetailModuleActivity activity;

    DetailModuleActivityOptionCancelClick(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Closes the option dialog only. No option is applied.
        this.activity.optionDialog.dismiss();
    }
}
