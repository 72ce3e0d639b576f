/*
 * Click handler that switches the detail page to the big font size and stores that choice with
 * PrefsUtil before applyFontSize runs.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

import com.veldania.souyue.utils.PrefsUtil;

/**
 * 设置文字大小
 * @ClassName: DetailModuleActivityFontBigClick
 * @Package com.veldania.souyue.circle.activity
 */
final class DetailModuleActivityFontBigClick implements View.OnClickListener {
    final DetailModuleActivity activity;

    DetailModuleActivityFontBigClick(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Order: the font is switched on screen first, the choice is stored as "big", then
        // applyFontSize runs.
        this.activity.selectFontBig();
        // The value "big" is written to the font size preference, so the choice persists beyond
        // this screen.
        PrefsUtil.setFontSize("big", this.activity);
        DetailModuleActivity.applyFontSize(this.activity);
    }
}
