/*
 * Listens to the brightness seek bar of DetailModuleActivity and turns its progress into the
 * system screen brightness. Dragging first turns off automatic brightness through the activity.
 * Each later progress change then writes the value to system settings, reads it back, applies it
 * through BrightnessUtils and saves it.
 */
package com.veldania.souyue.circle.activity;

import android.provider.Settings;
import android.widget.SeekBar;

import com.veldania.souyue.utils.BrightnessUtils;

/**
 * 设置屏亮事件
 * @Package com.veldania.souyue.circle.activity
 * @ClassName: DetailModuleActivityBrightnessListener
 */
final class DetailModuleActivityBrightnessListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * Activity whose auto-brightness state is checked and whose content resolver and window
     * receive the value.
     */
    final DetailModuleActivity activity;

    DetailModuleActivityBrightnessListener(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
       // Auto brightness is switched off when dragging starts, because onProgressChanged does
       // nothing while it is on.
       if (this.activity.isOpenAutoBritness()) {
           this.activity.closeAutoBritness();
       }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int count, boolean fromTouch) {
        // The progress is read from the bar itself, so the count and fromTouch arguments are not
        // used, and changes made in code are handled the same as drags.
        int mBrightVal = seekBar.getProgress();
        // Progress below 10 is raised to 10. For example, 3 is stored as 10.
        if (mBrightVal < 10) {
            mBrightVal = 10;
        }
        if (!this.activity.isOpenAutoBritness()) {
            Settings.System.putInt(this.activity.getContentResolver(), "screen_brightness",mBrightVal);
            // Reads back what the system stored, or -1 if absent. That value is what gets applied
            // and saved.
            mBrightVal = Settings.System.getInt(this.activity.getContentResolver(), "screen_brightness", -1);
            BrightnessUtils.applyBrightness(this.activity, mBrightVal);
            BrightnessUtils.saveBrightness(this.activity, mBrightVal);
        }
    }
}
