/*
 * Reuses WebSrcViewActivity's page. invoke passes the title as "web_title" and the address as
 * "source_url", the same key the live bridge uses for web jumps.
 */
package com.veldania.souyue.GreenChina;

import android.content.Context;
import android.content.Intent;

import com.veldania.souyue.activity.WebSrcViewActivity;

/** A titled web page. */
public class TemplateWebActivity extends WebSrcViewActivity {

    public static void invoke(Context context, String title, String url) {
        context.startActivity(new Intent(context, TemplateWebActivity.class)
                .putExtra("web_title", title).putExtra("source_url", url));
    }
}
