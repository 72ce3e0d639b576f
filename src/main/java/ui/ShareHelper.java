/*
 * Takes an activity at construction, stores none of it, and has no other members.
 */
package ui;

import android.app.Activity;

/** Shares from a live screen; the end screen makes one but shares nothing. */
public final class ShareHelper {

    public ShareHelper(Activity activity) {
    }
}
