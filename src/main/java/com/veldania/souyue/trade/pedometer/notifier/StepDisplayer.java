/*
 * Keeps the step count and pushes it to every registered listener after each step, after a restore
 * through setSteps, and on reloadSettings.
 */
package com.veldania.souyue.trade.pedometer.notifier;

import com.veldania.souyue.trade.pedometer.activity.PedometerSettings;

import java.util.ArrayList;

/** Counts the session's steps and tells its listeners. */
public class StepDisplayer implements StepListener {
    private final ArrayList<Listener> mListeners = new ArrayList<Listener>();
    private int mCount = 0;

    public interface Listener {
        void stepsChanged(int value);
    }

    public StepDisplayer(PedometerSettings settings) {
    }

    /**
     * Sets rather than adds, for restoring a saved count.
     */
    public void setSteps(int steps) {
        mCount = steps;
        notifyListener();
    }

    public void addListener(Listener l) {
        // There is no duplicate check, so a listener added twice is told twice.
        mListeners.add(l);
    }

    @Override
    public void onStep() {
        mCount++;
        notifyListener();
    }

    public void reloadSettings() {
        notifyListener();
    }

    private void notifyListener() {
        for (Listener listener : mListeners) {
            listener.stepsChanged(mCount);
        }
    }
}
