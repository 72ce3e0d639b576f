/*
 * Admin menu handler that starts sharing the current post with a friend.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

import com.veldania.souyue.utils.UserManager;

/**
 * @Package com.veldania.souyue.circle.activity
 * @ClassName: DetailModuleActivityFriendShareClick
 */
final class DetailModuleActivityFriendShareClick implements View.OnClickListener {
    /**
     * Activity that supplies blogId and adminMoreDialog.
     */
    final DetailModuleActivity activity;

    DetailModuleActivityFriendShareClick(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Passes the post's blogId and the user token read at tap time. The menu closes
        // afterwards.
        DetailModuleActivity.shareToFriend(this.activity, this.activity.blogId, UserManager.getInstance().getToken());
        this.activity.adminMoreDialog.dismiss();
    }
}
