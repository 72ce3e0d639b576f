/*
 * Lets a seek bar drive screen brightness. Grabbing the thumb first leaves the activity's auto
 * mode. Outside auto mode, each progress change is written to the system setting, read back,
 * applied to the window and saved.
 */
package com.veldania.souyue.circle.activity;

import android.provider.Settings;
import android.widget.SeekBar;

import com.veldania.souyue.utils.BrightnessUtils;

final class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final DetailActivity activity;

    BrightnessSeekBarListener(DetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        if (DetailActivity.isAutoMode(this.activity)) {
            DetailActivity.stopAutoMode(this.activity);
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int brightness = seekBar.getProgress();
        // Progress below 10 is raised to 10, so a drag to 3 writes 10 and the stored brightness
        // never drops under that floor.
        if (brightness < 10) {
            brightness = 10;
        }
        if (!DetailActivity.isAutoMode(this.activity)) {
            Settings.System.putInt(this.activity.getContentResolver(), "screen_brightness", brightness);
            // The value is read back from the setting, or -1 if absent, so the window and the
            // saved value follow what the system actually stored.
            int systemBrightness = Settings.System.getInt(this.activity.getContentResolver(), "screen_brightness", -1);
            BrightnessUtils.setWindowBrightness(this.activity, systemBrightness);
            BrightnessUtils.saveBrightness(this.activity, systemBrightness);
        }
    }
}
