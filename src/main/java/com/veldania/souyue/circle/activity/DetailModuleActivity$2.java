package com.veldania.souyue.circle.activity;

import android.view.View;

import com.veldania.souyue.utils.UserManager;

/**
 * @Package com.veldania.souyue.circle.activity
 * @ClassName: DetailModuleActivity$2
 */
final class DetailModuleActivity$2 implements View.OnClickListener {
    final /* synthetic */ DetailModuleActivity activity;

    DetailModuleActivity$2(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The top dialog is closed before access$13000 runs with the post id, the current token
        // and 2.
        this.activity.toTopDialog.dismiss();
        DetailModuleActivity.access$13000(this.activity, this.activity.blogId, UserManager.getInstance().getToken(), 2);
    }
}
