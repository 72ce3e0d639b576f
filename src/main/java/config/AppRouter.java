package config;

import com.veldania.souyue.net.UrlConfig;

/**
 * 应用入口与分享域名
 */
public final class AppRouter {
    /** 分享链接所在的站点 */
    public static String shareHost = UrlConfig.HOST;

    private AppRouter() {
    }
}
