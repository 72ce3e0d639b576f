/*
 * Keeps a running calorie total: reloadSettings computes the per-step amount from the settings
 * once, and each onStep adds it and reports the new total.
 */
package com.veldania.souyue.trade.pedometer.notifier;

import com.veldania.souyue.trade.pedometer.activity.PedometerSettings;

/** Adds the calories of one step (body weight x step length, more when running) per step. */
public class CaloriesNotifier implements StepListener {
    /** kcal per kg of body weight per km. */
    private static final float WALKING_FACTOR = 0.53f;
    private static final float RUNNING_FACTOR = 1.04f;

    private final Listener mListener;
    private final PedometerSettings mSettings;
    private float mCalories;
    private float mPerStep;

    public interface Listener {
        void valueChanged(float value);
    }

    public CaloriesNotifier(Listener listener, PedometerSettings settings, float calories) {
        mListener = listener;
        mSettings = settings;
        mCalories = calories;
        reloadSettings();
    }

    public void setCalories(float calories) {
        mCalories = calories;
        mListener.valueChanged(mCalories);
    }

    public void reloadSettings() {
        float factor = mSettings.isRunning() ? RUNNING_FACTOR : WALKING_FACTOR;
        // Step length in cm over 100000 gives km; e.g. 60 kg, 70 cm, walking: 60 × 70 / 100000 ×
        // 0.53 ≈ 0.0223 kcal per step.
        mPerStep = mSettings.getBodyWeight() * mSettings.getStepLength() / 100000f * factor;
        // Call again after settings change; the total is kept and re-sent.
        mListener.valueChanged(mCalories);
    }

    @Override
    public void onStep() {
        mCalories += mPerStep;
        mListener.valueChanged(mCalories);
    }
}
