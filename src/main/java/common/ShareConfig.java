package common;

/**
 * 第三方分享平台的应用配置
 */
public final class ShareConfig {
    public static String sinaAppKey = "";
    public static String sinaRedirectUrl = "";

    private ShareConfig() {
    }
}
