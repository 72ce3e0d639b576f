/*
 * Gives every screen the same setup. The context field holds the activity itself, the
 * LocalBroadcastManager is created in onCreate, and the request manager comes from
 * RequestManager.getInstance(). The HTTP callbacks are empty, so subclasses override only those
 * they need, and the title bar helpers apply the theme to views found by id.
 */
package com.veldania.souyue.bases;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;

import com.veldania.souyue.ydypt.utils.YdyptThemeUtils;

import http.HttpListener;
import http.HttpRequest;
import http.RequestManager;

/** The base of the app's screens: a listener for its own requests, and the themed title bar. */
public class BaseActivity extends FragmentActivity implements HttpListener {
    protected final Context context = this;
    protected LocalBroadcastManager localBroadcaster;
    protected RequestManager httpManager = RequestManager.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // localBroadcaster stays null until this runs, so subclasses must call super.onCreate
        // before using it.
        localBroadcaster = LocalBroadcastManager.getInstance(this);
    }

    /** Gives the title bar view the theme's head background. */
    public void initTitleBar(int id) {
        // Only forwards to styleTitleBar, so both names give the same result.
        styleTitleBar(id);
    }

    @Override
    public void onHttpError(HttpRequest request) {
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
    }

    @Override
    public void onHttpStart(HttpRequest request) {
    }

    /** Gives the title bar view the theme's head background. */
    public void styleTitleBar(int id) {
        // findViewById searches the current content view, so setContentView must have run and the
        // id must belong to that layout.
        YdyptThemeUtils.setHeadBackground(findViewById(id));
    }

    /** Gives the title text view the theme's title colour. */
    public void styleTitleText(int id) {
        // The same lookup rule as styleTitleBar applies to the title text id.
        YdyptThemeUtils.setTitleColor(findViewById(id));
    }
}
