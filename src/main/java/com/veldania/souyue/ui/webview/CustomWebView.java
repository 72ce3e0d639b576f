/*
 * Each constructor runs CBaseWebView's private init through super and then this class's own
 * private init, so both setups apply; callers fetch the bridge with getJavascriptInterface to set
 * its listener.
 */
package com.veldania.souyue.ui.webview;

import android.content.Context;
import android.util.AttributeSet;

/** A web view whose page reports its clicks through the JS bridge "JavascriptInterface". */
public class CustomWebView extends CBaseWebView {
    private JavascriptInterface javascriptInterface;

    public CustomWebView(Context context) {
        super(context);
        init();
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        javascriptInterface = new JavascriptInterface();
        // Under the WebView rules the object shows up in JavaScript from the next page load on.
        addJavascriptInterface(javascriptInterface, "JavascriptInterface");
    }

    public JavascriptInterface getJavascriptInterface() {
        return javascriptInterface;
    }
}
