/*
 * Opens a web page in a WebView made in code, with JavaScript on. The plain WebViewClient keeps
 * link taps loading inside this view instead of handing them to another app. The title is set only
 * when the extra is non-empty; otherwise the activity keeps its default.
 */
package com.veldania.souyue.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.veldania.souyue.bases.BaseActivity;

/** A web page: loads the extra "source_url", titled by "web_title". */
public class WebSrcViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String title = getIntent().getStringExtra("web_title");
        if (title != null && title.length() > 0) {
            setTitle(title);
        }
        webView.loadUrl(getIntent().getStringExtra("source_url"));
    }
}
