package com.veldania.souyue.trade.net;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.veldania.souyue.net.UrlConfig;

import java.io.File;
import java.util.Map;

/**
 * Sends a trade request through AQuery: a POST with the params (a GET without), the reply kept in
 * a file and handed to handler's public method callback(String url, File reply, AjaxStatus).
 */
public class AQueryHelper {

    public static void loadOrHistoryData(AQuery aq, String url, Map<String, Object> params, Object handler,
            String callback, boolean refresh) {
        AjaxCallback<File> cb = new AjaxCallback<File>();
        // An address starting with http, https included, is used as given; a relative path such as
        // TradeUrlConfig.TRADE_PED_LASTTIME gets UrlConfig.HOST in front.
        cb.url(url.startsWith("http") ? url : UrlConfig.HOST + url).type(File.class).refresh(refresh);
        // The handler is held weakly and its callback method is found by name, so the method name
        // must match the given string exactly.
        cb.weakHandler(handler, callback);
        if (params != null) {
            cb.params(params);
        }
        aq.ajax(cb);
    }

    /**
     * Same request with no params.
     */
    public static void loadOrHistoryData(AQuery aq, String url, Object handler, String callback, boolean refresh) {
        loadOrHistoryData(aq, url, null, handler, callback, refresh);
    }
}
