/*
 * Drives the detail page's WebView for DetailActivity by reading and writing the activity's fields
 * directly. Link clicks go to the activity, and load errors clear loadSuccess and show the network
 * error view. onPageFinished uses that flag to decide whether to reveal the page, enable its
 * controls and record heights. Every finished page then gets its font size and a status object,
 * holding the app name and the user's token, through JavaScript calls.
 */
package com.veldania.souyue.circle.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.tuita.sdk.AppNameUtil;
import com.veldania.souyue.net.NetConfig;
import com.veldania.souyue.utils.UserManager;

import http.RequestManager;

final class DetailActivityWebViewClient extends WebViewClient {
    final DetailActivity activity;

    DetailActivityWebViewClient(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Any certificate error cancels the load, so such pages are never displayed.
        handler.cancel();
    }

    @Override
    public final void onPageStarted(WebView webview, String url, Bitmap favicon) {
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        Log.d("callback", "url-------" + url);
        // With no WebView there is nothing to update, so the callback returns before any view is
        // touched.
        if (this.activity.webView == null) {
            return;
        }
        this.activity.webView.loadUrl("javascript:changeFontSize(" + NetConfig.getFontSize() + ")");
        // Network images are unblocked once the page has finished loading.
        this.activity.webView.getSettings().setBlockNetworkImage(false);
        // loadSuccess stays false after onReceivedError, so a failed load skips revealing the page
        // and enabling its controls.
        if (this.activity.loadSuccess) {
            this.activity.loadingView.goneLoading();
            this.activity.webView.setVisibility(View.VISIBLE);
            // Both heights switch to WRAP_CONTENT so the WebView and its layout size themselves to
            // the loaded content.
            this.activity.webView.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
            this.activity.detailLayout.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
            this.activity.bottomPanel.refresh();
            this.activity.actionView.setEnabled(true);
            this.activity.toolbar.setButtonsEnabled(true);
            this.activity.toolbar.setVisibility(View.VISIBLE);
            if (this.activity.isCollection == 0) {
                // Posting defers the reads until after layout. Content height, detail layout
                // height and toolbar height are appended in that order to innerHeightList, which
                // getHeight then combines.
                this.activity.webView.post(new Runnable() {
                    @Override
                    public void run() {
                        DetailActivityWebViewClient.this.activity.innerHeightList.add(String.valueOf(DetailActivityWebViewClient.this.activity.webView.getContentHeight()));
                        DetailActivityWebViewClient.this.activity.innerHeightList.add(String.valueOf(DetailActivityWebViewClient.this.activity.detailLayout.getHeight()));
                        DetailActivityWebViewClient.this.activity.innerHeightList.add(String.valueOf(DetailActivityWebViewClient.this.activity.toolbar.getHeight()));
                        Log.i("data", "innerHeight:" + DetailActivityWebViewClient.this.activity.getHeight(DetailActivityWebViewClient.this.activity.innerHeightList));
                    }
                });
            }

            // loadStatus turns true 200 ms after a successful finish rather than immediately.
            this.activity.webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DetailActivityWebViewClient.this.activity.loadStatus = true;
                }
            }, 200);

            RequestManager requestQueue = RequestManager.getInstance();
            requestQueue.dispatch("8");

        }

        // Hand the app name and the user's token to the page
        JsonObject objStatus = new JsonObject();
        objStatus.addProperty("appname", AppNameUtil.getAppName(this.activity));
        objStatus.addProperty("token", UserManager.getInstance().getToken());
        this.activity.webView.loadUrl("javascript:handlerStatusEvent(" + objStatus + ")");


    }

    @SuppressLint("NewApi")
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        Log.d("callback", "intercept url-----------" + url);

        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public final void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every navigation is handed to the activity, and returning true keeps the WebView from
        // loading the URL itself.
        activity.customShouldOverrideUrlLoading(url);
        return true;
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Cleared here so the onPageFinished that follows this failed load does not reveal the
        // page.
        activity.loadSuccess = false;
        activity.loadingView.showNetError();
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
