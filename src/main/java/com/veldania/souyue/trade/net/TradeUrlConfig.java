/*
 * Holds trade request paths that AQueryHelper prefixes with UrlConfig.HOST; the weather path ends
 * with city= so the city name is appended.
 */
package com.veldania.souyue.trade.net;

/** The trade server's addresses, relative to the app's host setting (UrlConfig.HOST). */
public class TradeUrlConfig {
    public static String TRADE_PED_LOGOIN = "trade/ped/login";
    public static String TRADE_PED_LASTTIME = "trade/ped/lasttime";
    public static String TRADE_PED_UPLOAD_RECORD = "trade/ped/upload";
    public static String TRADE_PED_UPDATELATLNG = "trade/ped/updatelatlng";
    public static String TRADE_PED_WEATHER = "open/weather.json?city=";

    /** The pedometer's build (its resources are com.veldania.anfangb's): saves and uploads its records. */
    public static boolean isHuayhw() {
        // Always true, so every branch that tests it is taken.
        return true;
    }
}
