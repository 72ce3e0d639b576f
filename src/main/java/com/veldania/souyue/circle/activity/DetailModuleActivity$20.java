package com.veldania.souyue.circle.activity;

import android.view.View;

/**
 * @Package com.veldania.souyue.circle.activity
 * @ClassName: DetailModuleActivity$20
 */
final class DetailModuleActivity$20 implements View.OnClickListener {
    final /* synthetic */ DetailModuleActivity activity;

    DetailModuleActivity$20(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Cancel item of the image menu. It only dismisses the dialog.
        this.activity.imageMenuDialog.dismiss();
    }
}
