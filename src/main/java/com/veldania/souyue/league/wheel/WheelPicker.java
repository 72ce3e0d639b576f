/*
 * Holds the callback type for wheel choices and confirm buttons. Both methods do nothing by
 * default, so a subclass overrides only the one it needs.
 */
package com.veldania.souyue.league.wheel;

/** The league's wheel picker; its callback also serves the confirm dialogs. */
public final class WheelPicker {

    private WheelPicker() {
    }

    /** onConfirm: the dialog's confirm button; onSelected: a wheel's choice. */
    public abstract static class WheelCallback {
        public void onConfirm(Object obj) {
        }

        public void onSelected(Object obj) {
        }
    }
}
