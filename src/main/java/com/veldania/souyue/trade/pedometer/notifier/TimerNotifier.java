/*
 * Holds the session time in ms; the constructor only stores it, and each setValues replaces it and
 * tells the listener.
 */
package com.veldania.souyue.trade.pedometer.notifier;

/** Tells its listener the session's time in ms. */
public class TimerNotifier {
    private final Listener mListener;
    private long mTime;

    public interface Listener {
        void valueChanged(long value);
    }

    public TimerNotifier(long time, Listener listener) {
        mTime = time;
        mListener = listener;
    }

    public void setValues(long time) {
        mTime = time;
        mListener.valueChanged(mTime);
    }
}
