package com.veldania.souyue.circle.activity;

import android.view.View;

import com.veldania.souyue.utils.UserManager;

/**
 * Admin menu item. It calls access$16300 with the post id and current token, then dismisses the
 * menu.
 */
final class DetailModuleActivity$18 implements View.OnClickListener {
    final /* synthetic */ DetailModuleActivity activity;

    DetailModuleActivity$18(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        DetailModuleActivity.access$16300(this.activity, this.activity.blogId, UserManager.getInstance().getToken());
        this.activity.adminMoreDialog.dismiss();
    }
}
