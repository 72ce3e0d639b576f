/*
 * Turns three system broadcasts into calls on one listener so video playback can be interrupted: a
 * home-key press, the screen turning off and an incoming call starting to ring. startWatch
 * registers one receiver on the activity and stopWatch removes it, so the two must be called in
 * pairs. The listener can be set or swapped at any time, and events that arrive while it is null
 * are dropped.
 */
package com.veldania.souyue.video;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

/**
 * 监听 Home 键、锁屏和来电，打断视频播放
 */
public class VideoInterruptWatcher {

    public interface InterruptListener {
        void onHomePressed();

        void onScreenOff();

        void onPhoneRing();
    }

    private final Activity activity;
    private InterruptListener listener;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (listener == null) {
                return;
            }
            String action = intent.getAction();
            // The home key is recognised only as a close-system-dialogs broadcast whose "reason"
            // extra is "homekey"; that broadcast with any other reason falls through and is
            // ignored.
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action) && "homekey".equals(intent.getStringExtra("reason"))) {
                listener.onHomePressed();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                listener.onScreenOff();
            } else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)
                    && TelephonyManager.EXTRA_STATE_RINGING.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE))) {
                // Only the ringing state counts; other phone-state changes are ignored.
                listener.onPhoneRing();
            }
        }
    };

    public VideoInterruptWatcher(Activity activity) {
        this.activity = activity;
    }

    public void setListener(InterruptListener listener) {
        this.listener = listener;
    }

    public void startWatch() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        activity.registerReceiver(receiver, filter);
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered, so
     * call this only after startWatch.
     */
    public void stopWatch() {
        activity.unregisterReceiver(receiver);
    }
}
