/*
 * Returns the display width in pixels, as reported for the current orientation.
 */
package screen;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
