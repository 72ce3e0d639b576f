/*
 * Puts status into the tips pattern with String.format, so "code %d" with 5 gives "code 5". A
 * pattern with no slot comes back unchanged.
 */
package managers;

import android.content.Context;

/** The live screens' tips that carry a status code. */
public final class LiveTipsUtils {

    private LiveTipsUtils() {
    }

    public static String formatTips(Context context, String tips, int status) {
        return String.format(tips, status);
    }
}
