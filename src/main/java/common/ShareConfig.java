/*
 * Static holder of third-party share platform settings, kept as public mutable fields; the class
 * is never instantiated.
 */
package common;

/**
 * 第三方分享平台的应用配置
 */
public final class ShareConfig {
    public static String sinaAppKey = "";
    public static String sinaRedirectUrl = "";
    /** 微信开放平台的应用 id：这里是 stubs/ 中微信的替身 */
    public static String wxAppId = "wx_standin";

    private ShareConfig() {
    }
}
