/*
 * Both methods return the given id unchanged; getResId simply goes through getLayoutId.
 */
package resources;

/** The layout a screen inflates; this build uses each layout as it is named. */
public final class ResourceHelper {

    private ResourceHelper() {
    }

    public static int getLayoutId(int layoutId) {
        return layoutId;
    }

    public static int getResId(int layoutId) {
        return getLayoutId(layoutId);
    }
}
