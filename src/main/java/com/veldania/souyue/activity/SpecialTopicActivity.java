/*
 * Shows a special topic page in a plain WebView made in code, with the activity title from the
 * "title" extra and the page from "url"; the "channel" extra is not read here.
 */
package com.veldania.souyue.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.veldania.souyue.bases.BaseActivity;

/** A special topic: its page (extra "url"), titled by "title"; "channel" is the list it came from. */
public class SpecialTopicActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        setTitle(getIntent().getStringExtra("title"));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
