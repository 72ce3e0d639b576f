/*
 * Web page screen: invoke packs the URL, title and forecast details into the intent, and onCreate
 * sets the title and loads the URL in a WebView that fills the screen.
 */
package com.veldania.souyue.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * 直播预告的网页
 */
public class LiveWebActivity extends Activity {

    public static void invoke(Context context, String url, long beginTime, String title, boolean isHost,
            String foreshowId, boolean subscribed, int liveType) {
        Intent intent = new Intent(context, LiveWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("beginTime", beginTime);
        intent.putExtra("title", title);
        intent.putExtra("isHost", isHost);
        intent.putExtra("foreshowId", foreshowId);
        intent.putExtra("subscribed", subscribed);
        intent.putExtra("liveType", liveType);
        // Without an Activity context the start needs NEW_TASK; from an Activity the page opens in
        // the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        // The WebView is created in code rather than from a layout and becomes the whole content
        // view.
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
