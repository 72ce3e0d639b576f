/*
 * Thin bridge from a View click to DetailModuleActivity's static shareToWeibo. Because the dismiss
 * follows the call, a shareToWeibo that throws leaves adminMoreDialog open.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

import com.veldania.souyue.utils.UserManager;

/**
 * Admin menu item. It calls shareToWeibo with the post id and current token, then dismisses the
 * menu.
 */
final class DetailModuleActivityWeiboShareClick implements View.OnClickListener {
    final DetailModuleActivity activity;

    DetailModuleActivityWeiboShareClick(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        DetailModuleActivity.shareToWeibo(this.activity, this.activity.blogId, UserManager.getInstance().getToken());
        this.activity.adminMoreDialog.dismiss();
    }
}
