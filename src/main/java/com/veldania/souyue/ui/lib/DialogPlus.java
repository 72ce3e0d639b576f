/*
 * Builds a title-less dialog whose only content is a web view with JavaScript on, sized to full
 * width and half the screen height and pinned to the bottom; getWebView lets the caller load the
 * page.
 */
package com.veldania.souyue.ui.lib;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** A dialog holding a web page, over the lower part of the screen. */
public class DialogPlus extends Dialog {
    public enum ScreenType {
        HALF
    }

    private final WebView webView;

    public DialogPlus(Context context, ScreenType type) {
        super(context);
        // Window features must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this web view instead of handing them
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // HALF: the lower half of the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDisplayMetrics().heightPixels / 2);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public WebView getWebView() {
        return webView;
    }
}
