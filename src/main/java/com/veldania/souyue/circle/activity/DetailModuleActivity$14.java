package com.veldania.souyue.circle.activity;

import android.view.View;

/**
 * @ClassName: DetailModuleActivity$14
 */
final class DetailModuleActivity$14 implements View.OnClickListener {
    final /* synthetic */ DetailModuleActivity activity;

    DetailModuleActivity$14(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Runs access$10500 on the activity, then closes the admin menu.
        DetailModuleActivity.access$10500(this.activity);
        this.activity.adminMoreDialog.dismiss();
    }
}
