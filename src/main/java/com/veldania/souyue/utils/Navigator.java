package com.veldania.souyue.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.veldania.souyue.activity.WebSrcViewActivity;

import login.LoginChecker;

/** Opens the app's screens by what they show. */
public final class Navigator {

    private Navigator() {
    }

    public static boolean isLogin() {
        return LoginChecker.isLoggedIn();
    }

    public static void openInteractWeb(Context context, String title, String url, String pageType, int from) {
        openWebPageWithTitle(context, title, url, pageType, from);
    }

    /** Starts the screen class, with its title. */
    public static void openPage(Context context, String title, Class<?> page) {
        Intent intent = new Intent(context, page);
        intent.putExtra("title", title);
        start(context, intent);
    }

    public static void openWebPage(Context context, String url, String pageType, int from) {
        openWebPageWithTitle(context, "", url, pageType, from);
    }

    /** A web page in WebSrcViewActivity. */
    public static void openWebPageWithTitle(Context context, String title, String url, String pageType, int from) {
        Intent intent = new Intent(context, WebSrcViewActivity.class);
        intent.putExtra("source_url", url);
        intent.putExtra("page_type", pageType);
        intent.putExtra("web_title", title);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
