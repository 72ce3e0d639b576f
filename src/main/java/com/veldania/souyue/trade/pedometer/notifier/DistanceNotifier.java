/*
 * Keeps the session's distance in km, adding the step length cached by reloadSettings on each step
 * and reporting every change.
 */
package com.veldania.souyue.trade.pedometer.notifier;

import com.veldania.souyue.trade.pedometer.activity.PedometerSettings;

/** Adds one step length (cm, from the settings) per step to the session's distance in km. */
public class DistanceNotifier implements StepListener {
    private final Listener mListener;
    private final PedometerSettings mSettings;
    private float mDistance;
    private float mStepLength;

    public interface Listener {
        void valueChanged(float value);
    }

    public DistanceNotifier(Listener listener, PedometerSettings settings, float distance) {
        mListener = listener;
        mSettings = settings;
        mDistance = distance;
        reloadSettings();
    }

    public void setDistance(float distance) {
        mDistance = distance;
        mListener.valueChanged(mDistance);
    }

    public void reloadSettings() {
        // Cached here, so a changed setting only applies after this is called again.
        mStepLength = mSettings.getStepLength();
        mListener.valueChanged(mDistance);
    }

    @Override
    public void onStep() {
        // 70 cm / 100000 = 0.0007 km a step, so 1000 steps add 0.7 km.
        mDistance += mStepLength / 100000f;
        mListener.valueChanged(mDistance);
    }
}
