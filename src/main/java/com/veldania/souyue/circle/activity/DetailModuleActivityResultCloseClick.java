/*
 * Click handler on DetailModuleActivity's image menu. It holds the activity rather than the
 * dialog, so it dismisses whatever imageMenuDialog refers to at click time.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

/**
 * @Package com.veldania.souyue.circle.activity
 * @ClassName: DetailModuleActivityResultCloseClick
 */
final class DetailModuleActivityResultCloseClick implements View.OnClickListener {
    final DetailModuleActivity activity;

    DetailModuleActivityResultCloseClick(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Cancel item of the image menu. It only dismisses the dialog.
        this.activity.imageMenuDialog.dismiss();
    }
}
