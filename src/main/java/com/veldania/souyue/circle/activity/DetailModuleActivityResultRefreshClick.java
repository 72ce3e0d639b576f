/*
 * Refresh item of DetailModuleActivity's image menu. All the refresh work lives in the activity's
 * static refreshItem, so a change to how the item refreshes belongs there, not here.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

/**
 * @Package com.veldania.souyue.circle.activity
 * @ClassName: DetailModuleActivityResultRefreshClick
 */
final class DetailModuleActivityResultRefreshClick implements View.OnClickListener {
    final DetailModuleActivity activity;

    DetailModuleActivityResultRefreshClick(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Dismisses the image menu, then calls refreshItem, the same call made on a result in
        // DetailModuleActivityReplyResult.
        this.activity.imageMenuDialog.dismiss();
        DetailModuleActivity.refreshItem(this.activity);
    }
}
