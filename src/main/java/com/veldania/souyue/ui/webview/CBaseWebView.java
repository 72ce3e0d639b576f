/*
 * Turns JavaScript on and installs a WebChromeClient in every constructor. The client waits for a
 * progress of 100 while the reloading flag is set, then clears the flag, makes the view visible
 * and hides the loading view, so a caller sets setReloading(true) and its loading view before
 * starting the load.
 */
package com.veldania.souyue.ui.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.veldania.souyue.ui.LoadingView;

/**
 * The app's web view: JavaScript on, and a loading view that hides when a page that was loaded
 * with setReloading(true) has come in (the web view then shows).
 */
public class CBaseWebView extends WebView {
    private LoadingView loadingView;
    private boolean reloading;

    public CBaseWebView(Context context) {
        super(context);
        init();
    }

    public CBaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CBaseWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        // A later setWebChromeClient by a caller replaces this client, and the loading view is
        // then never hidden.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (progress == 100 && reloading) {
                    // Clearing the flag first makes the reveal happen once per reload, even if
                    // progress reports 100 again.
                    reloading = false;
                    setVisibility(VISIBLE);
                    if (loadingView != null) {
                        loadingView.goneLoading();
                    }
                }
            }
        });
    }

    public void setLoadingView(LoadingView loadingView) {
        this.loadingView = loadingView;
    }

    /** Pauses the page (its timers and scripts) while another view shows, or resumes it. */
    public void setPauseLoading(boolean pause) {
        if (pause) {
            onPause();
        } else {
            onResume();
        }
    }

    public void setReloading(boolean reloading) {
        this.reloading = reloading;
    }

    /** Loads the page again so that it takes the font size now set. */
    public void updateFontSize() {
        // The reloading flag is left as it is, so the loading view is hidden afterwards only if
        // setReloading(true) came first.
        reload();
    }
}
