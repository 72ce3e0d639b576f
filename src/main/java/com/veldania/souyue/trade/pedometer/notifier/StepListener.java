/*
 * Called once per detected step; the notifiers update their totals from it.
 */
package com.veldania.souyue.trade.pedometer.notifier;

/** Told of each step that StepDetector finds. */
public interface StepListener {
    void onStep();
}
