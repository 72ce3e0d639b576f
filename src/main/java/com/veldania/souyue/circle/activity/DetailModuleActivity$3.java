package com.veldania.souyue.circle.activity;

import android.view.View;

/**
 * @Package com.veldania.souyue.circle.activity
 * @ClassName: DetailModuleActivity$3
 */
final class DetailModuleActivity$3 implements View.OnClickListener {
    final /* synthetic */ DetailModuleActivity activity;

    DetailModuleActivity$3(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Closes the option dialog only. No option is applied.
        this.activity.optionDialog.dismiss();
    }
}
