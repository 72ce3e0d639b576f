/*
 * Parses the page's JSON argument with Gson on the calling thread, then hands the JSClick to
 * whatever listener is set when the posted task runs; with no listener the click is dropped.
 */
package com.veldania.souyue.ui.webview;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.veldania.souyue.module.JSClick;

/**
 * The JS bridge of CustomWebView: the page calls onJSClick(json) with a JSClick as JSON, and the
 * listener gets it on the main thread.
 */
public class JavascriptInterface {

    public interface OnJSClickListener {
        void onJSClick(JSClick jsClick);
    }

    private OnJSClickListener listener;

    public void setJSClickListener(OnJSClickListener listener) {
        this.listener = listener;
    }

    /**
     * The annotation, written out in full because this class shares its simple name, makes the
     * method callable from page JavaScript, which the WebView runs on a background thread.
     */
    @android.webkit.JavascriptInterface
    public void onJSClick(String json) {
        final JSClick click = new Gson().fromJson(json, JSClick.class);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onJSClick(click);
                }
            }
        });
    }
}
