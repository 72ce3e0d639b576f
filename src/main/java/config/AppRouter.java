/*
 * Holds app-wide values: the launcher activity, which is the main activity, the English app name,
 * a string lookup through the application instance, and the host used for share links.
 */
package config;

import com.veldania.souyue.net.UrlConfig;

import com.veldania.souyue.MainApplication;
import com.veldania.souyue.R;
import com.veldania.souyue.activity.MainActivity;

/** Where the app starts and its app-wide values. */
public final class AppRouter {
    /** The app's English name, as web pages are told it. */
    public static final String APP_NAME = getString(R.string.app_en_name);

    private AppRouter() {
    }

    public static Class<?> getLauncherClass() {
        return getMainActivityClass();
    }

    public static Class<?> getMainActivityClass() {
        return MainActivity.class;
    }

    /**
     * This works only once MainApplication has an instance; APP_NAME calls it while the class
     * loads, so the application must be up before AppRouter is first used.
     */
    public static String getString(int resId) {
        return MainApplication.getInstance().getString(resId);
    }

    /** 分享链接所在的站点 */
    public static String shareHost = UrlConfig.HOST;
}
