/*
 * Closes the popup, stores "small" as the font size preference, then asks the activity to apply
 * it. The preference is stored before updateFontSize is called.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

import com.veldania.souyue.utils.PrefsUtil;

final class FontSizeSmallClickListener implements View.OnClickListener {
    final DetailActivity activity;

    FontSizeSmallClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.dismissPopup();
        PrefsUtil.setFontSize("small", this.activity);
        DetailActivity.updateFontSize(this.activity);
    }
}
