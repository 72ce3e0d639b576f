/*
 * Confirm handler of DetailModuleActivity's top dialog that calls operateItem for the shown post.
 * The token is read from UserManager at tap time, so a token change made before the tap is the one
 * sent.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

import com.veldania.souyue.utils.UserManager;

/**
 * @Package com.veldania.souyue.circle.activity
 * @ClassName: DetailModuleActivityToTopClick
 */
final class DetailModuleActivityToTopClick implements View.OnClickListener {
    final DetailModuleActivity activity;

    DetailModuleActivityToTopClick(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The top dialog is closed before operateItem runs with the post id, the current token
        // and 2.
        this.activity.toTopDialog.dismiss();
        DetailModuleActivity.operateItem(this.activity, this.activity.blogId, UserManager.getInstance().getToken(), 2);
    }
}
