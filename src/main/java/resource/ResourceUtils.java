/*
 * Reads strings through the application instance. getArrayItem loads the whole string array on
 * each call and throws ArrayIndexOutOfBoundsException when index lies outside it.
 */
package resource;

import com.veldania.souyue.MainApplication;

/** Resource values for code that holds no Context. */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    public static String getArrayItem(int arrayId, int index) {
        return MainApplication.getInstance().getResources().getStringArray(arrayId)[index];
    }

    public static String getString(int resId) {
        return MainApplication.getInstance().getString(resId);
    }
}
