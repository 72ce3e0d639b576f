/*
 * Menu entry that closes the operate dialog and then asks DetailActivity.operatePost to apply
 * operation type 2 to postId with the current token.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

import com.veldania.souyue.utils.UserManager;

final class DetailActivityToTopClick implements View.OnClickListener {
    final DetailActivity activity;

    DetailActivityToTopClick(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.operateDialog.dismiss();
        DetailActivity.operatePost(this.activity, this.activity.postId, UserManager.getInstance().getToken(), 2);
    }
}
