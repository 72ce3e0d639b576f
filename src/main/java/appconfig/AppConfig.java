/*
 * Answers feature questions for the rest of the app through static methods whose results are fixed
 * in this class. Most flags return false, while isSouyue, isNewStyle, isNewListStyle,
 * isUserBgEnabled and showDiscoverPage return true. getAppType returns APP_TYPE, which is 0, and
 * getAppName defers to the IM SDK's AppNameUtil.
 */
package appconfig;

import android.content.Context;

/**
 * The build's flavour: this is the plain souyue app. Each flag is a constant that another
 * flavour's build would change.
 */
public final class AppConfig {
    /** The plain app type, run by MainActivity. */
    public static final int APP_TYPE = 0;
    /** The special-app type, run by MainAppCompatActivity. */
    public static final int SPECIAL_APP = 1;
    /**
     * An alias of SPECIAL_APP, so a comparison with either name gives the same result; getAppType
     * here never returns that value.
     */
    public static final int TYPE_SPECIAL = SPECIAL_APP;

    private AppConfig() {
    }

    public static String getAppName(Context context) {
        // Passes the caller's context straight to AppNameUtil and returns its answer.
        return com.tuita.sdk.AppNameUtil.getAppName(context);
    }

    public static int getAppType() {
        return APP_TYPE;
    }

    public static boolean isAddressEnabled() {
        return false;
    }

    /** The alternate skin is the Huiai one (its ydy_huiai_* icons). */
    public static boolean isAlternateSkin() {
        // Follows isHuiai, so while isHuiai returns false the alternate skin is off too.
        return isHuiai();
    }

    public static boolean isCdsb() {
        return false;
    }

    /** 分享菜单中有"生成图片" */
    public static boolean isGenerateImageEnabled() {
        return false;
    }

    public static boolean isGreenTheme() {
        return false;
    }

    public static boolean isHuiai() {
        return false;
    }

    public static boolean isLeague() {
        return false;
    }

    public static boolean isLiveApp() {
        return false;
    }

    /** The new list style (refresh time shown as the pull time, scroll-down events). */
    public static boolean isNewStyle() {
        return true;
    }

    public static boolean isPlatformSix() {
        return false;
    }

    public static boolean isProjectEnabled() {
        return false;
    }

    /** The discover item opens its own page, not a main-screen tab. */
    public static boolean showDiscoverPage(Context context) {
        // The context is not read; the result is true whatever is passed.
        return true;
    }

    public static boolean isSouyue() {
        return true;
    }

    public static boolean isSuperChainEnabled() {
        return false;
    }

    /** A channel page posts under its circle's own keyword and srpId, not those of the channel's address. */
    public static boolean useOwnKeyword() {
        // Because this returns false, channel pages use the keyword and srpId from the channel's
        // address.
        return false;
    }

    /** Users may set their own picture as the header background. */
    public static boolean isUserBgEnabled() {
        return true;
    }

    /** 帖子标题为空时隐藏标题栏 */
    public static boolean hideEmptyTitle() {
        return false;
    }

    /** 列表用新样式的 render */
    public static boolean isNewListStyle() {
        return true;
    }

    /** 分享菜单用九宫格样式 */
    public static boolean useGridShareMenu() {
        return false;
    }
}
