package com.veldania.souyue.circle.activity;

import android.view.View;

import com.veldania.souyue.utils.UserManager;

/**
 * Admin menu item. It calls access$16300 with the post id and current token, then dismisses the
 * menu.
 */
final class DetailModuleActivityWeiboShareClick implements View.OnClickListener {
    final /* synthetic */ DetailModuleActivity activity;

    DetailModuleActivityWeiboShareClick(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        DetailModuleActivity.access$16300(this.activity, this.activity.blogId, UserManager.getInstance().getToken());
        this.activity.adminMoreDialog.dismiss();
    }
}
