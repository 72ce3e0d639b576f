/*
 * Click handler of the Wi-Fi image switch. It flips the stored preference, updates the switch
 * icon, and calls initImageLoader on the application after either change.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

import com.veldania.souyue.MainApplication;
import com.veldania.souyue.R;
import com.veldania.souyue.utils.PrefsUtil;

/**
 * @Package com.veldania.souyue.circle.activity
 * @ClassName: DetailModuleActivityImageSwitchClick
 */
final class DetailModuleActivityImageSwitchClick implements View.OnClickListener {
    final DetailModuleActivity activity;

    DetailModuleActivityImageSwitchClick(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Flips the switch: on becomes off and off becomes on. The icon follows the new value.
        if (PrefsUtil.getWifiImageSwitch(this.activity)) {
            // Reached when the switch was on, so it is now stored as off.
            PrefsUtil.setWifiImageSwitch(this.activity, false);
            // The close icon matches the stored false.
            this.activity.wifiSwitch.setImageResource(R.drawable.detail_switch_close);
            ((MainApplication) this.activity.getApplication()).initImageLoader();
            // Returning here keeps the switch-on steps below from running and undoing the change.
            return;
        }
        // Reached only when the stored value was false.
        PrefsUtil.setWifiImageSwitch(this.activity, true);
        // The open icon matches the stored true.
        this.activity.wifiSwitch.setImageResource(R.drawable.detail_switch_open);
        ((MainApplication) this.activity.getApplication()).initImageLoader();
    }
}
