/*
 * Gives its subclasses an HttpListener whose start, response and error callbacks do nothing, so
 * each page overrides only the callbacks it needs.
 */
package com.veldania.souyue.activeshow.fragment;

import android.support.v4.app.Fragment;

import http.HttpListener;
import http.HttpRequest;

/** The base of the my-circles pages: a listener for their own requests. */
public class MyCircleBaseFragment extends Fragment implements HttpListener {

    @Override
    public void onHttpStart(HttpRequest request) {
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
    }

    @Override
    public void onHttpError(HttpRequest request) {
    }
}
