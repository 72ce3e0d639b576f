/*
 * Menu entry that closes the operate dialog and then asks DetailActivity.operatePost to apply
 * operation type 1000 to postId, with the token read at click time.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

import com.veldania.souyue.utils.UserManager;

final class DetailActivityRecommendClick implements View.OnClickListener {
    final DetailActivity activity;

    DetailActivityRecommendClick(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.operateDialog.dismiss();
        DetailActivity.operatePost(this.activity, this.activity.postId, UserManager.getInstance().getToken(), 1000);
    }
}
