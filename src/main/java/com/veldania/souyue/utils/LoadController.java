/*
 * Counts arrivals in a fixed array of slots and calls the listener the first time every slot is
 * set. The done flag stops later arrivals from calling it again.
 */
package com.veldania.souyue.utils;

/**
 * Waits for a number of loads (slots) to arrive, then calls its listener once. A load marks its
 * own slot, or takes the next one left.
 */
public class LoadController {

    public interface OnLoginCheckedListener {
        void onLoginChecked();
    }

    private final boolean[] arrived;
    private final OnLoginCheckedListener listener;
    private boolean done;

    /**
     * With count 0, every slot already counts as arrived. The constructor runs no check, so the
     * listener fires only on the first markArrived or notifyArrived call.
     */
    public LoadController(int count, OnLoginCheckedListener listener) {
        this.arrived = new boolean[count];
        this.listener = listener;
    }

    public boolean isAllArrived() {
        for (boolean slot : arrived) {
            if (!slot) {
                return false;
            }
        }
        return true;
    }

    public void markArrived(int slot) {
        // A slot outside 0..count-1 throws ArrayIndexOutOfBoundsException. Marking the same slot
        // twice counts once.
        arrived[slot] = true;
        check();
    }

    public void notifyArrived() {
        // Fills the lowest unset slot. Once all slots are set, the call changes nothing but still
        // runs check.
        for (int i = 0; i < arrived.length; i++) {
            if (!arrived[i]) {
                arrived[i] = true;
                break;
            }
        }
        check();
    }

    private void check() {
        if (!done && isAllArrived()) {
            done = true;
            listener.onLoginChecked();
        }
    }
}
