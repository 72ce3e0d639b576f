/*
 * Sets the status bar colour. With a null activity, or below API 21 where setStatusBarColor does
 * not exist, it does nothing.
 */
package bridge;

import android.app.Activity;
import android.os.Build;

/** Carries the header picture's colour over to the status bar. */
public final class ImageBridge {

    private ImageBridge() {
    }

    public static void apply(Activity activity, int color) {
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
