/*
 * Image-menu handler of DetailModuleActivity that passes Navigator whatever
 * commentDialog.getState() returns. Nothing is cached here, so every tap reads fresh values
 * through the activity field.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

import com.veldania.souyue.utils.Navigator;

/**
 * @Package com.veldania.souyue.circle.activity
 * @ClassName: DetailModuleActivityResultGoClick
 */
final class DetailModuleActivityResultGoClick implements View.OnClickListener {
    final DetailModuleActivity activity;

    DetailModuleActivityResultGoClick(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Closes the image menu, then navigates using the comment dialog's current state value.
        this.activity.imageMenuDialog.dismiss();
        Navigator.navigate(this.activity, this.activity.commentDialog.getState());
    }
}
