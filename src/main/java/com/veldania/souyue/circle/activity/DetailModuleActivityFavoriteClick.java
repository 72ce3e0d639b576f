/*
 * Admin menu handler for marking the post shown in DetailModuleActivity as a favorite.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

/**
 * Admin menu item. It runs favoriteItem, then always dismisses the admin menu.
 */
final class DetailModuleActivityFavoriteClick implements View.OnClickListener {
    final DetailModuleActivity activity;

    DetailModuleActivityFavoriteClick(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // favoriteItem is called before dismiss, so the menu is still showing while it runs.
        DetailModuleActivity.favoriteItem(this.activity);
        this.activity.adminMoreDialog.dismiss();
    }
}
