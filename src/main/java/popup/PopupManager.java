/*
 * Screens reach one eagerly created instance through getInstance. refresh hands the call straight
 * to show, and show returns without doing anything.
 */
package popup;

import android.app.Activity;

/**
 * Shows the pop-up notices waiting for a screen. Notices come with the push service, which this
 * build does not have, so no notice ever waits.
 */
public final class PopupManager {
    private static final PopupManager instance = new PopupManager();

    private PopupManager() {
    }

    public static PopupManager getInstance() {
        return instance;
    }

    public void refresh(Activity activity) {
        show(activity);
    }

    public void show(Activity activity) {
    }
}
