/*
 * Builds the backend's page addresses by appending paths to HOST, which is read from a string
 * resource when the class first loads, so the application instance must exist by then.
 */
package com.veldania.souyue.net;

import com.veldania.souyue.MainApplication;
import com.veldania.souyue.R;

/** The backend's addresses. HOST comes from the host_url setting (res/values/config.xml). */
public final class UrlConfig {
    /**
     * Paths are appended directly, so the resource must end with a slash.
     */
    public static String HOST = MainApplication.getInstance().getString(R.string.host_url);
    /** Web pages of the backend. */
    public static final String HOST_LIVE_SHARE = HOST + "live/";
    public static final String MY_LIVE_ORDERS = HOST + "h5/mall/orders?key=mallkey";
    public static final String privateCircle = HOST + "h5/circle/private";
    public static final String ResolutionCenter = HOST + "h5/resolution";
    /** The web search page of the current circle. */
    public static final String S_CURRENT_PAGE = HOST + "h5/search/current";
    public static final String SecurityCenter = HOST + "h5/security";
    public static final String signIn = HOST + "h5/signin";
    public static final String stbWalletUrl = HOST + "h5/stbwallet";
    public static final String transactionHistory = HOST + "h5/transactions";
    /** The web sites' guide (the home title bar's web address item); ends ready for parameters. */
    public static final String web_nav = HOST + "h5/webnav?";

    private UrlConfig() {
    }

    /**
     * Unlike the constants, which keep HOST's value from class load, this reads HOST on each call,
     * so a later assignment to HOST changes only this address.
     */
    public static String getChaoJiHongLian() {
        return HOST + "h5/superchain/";
    }
}
