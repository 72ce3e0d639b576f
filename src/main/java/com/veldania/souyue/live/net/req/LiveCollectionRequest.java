/*
 * Changes a user's collection state for a foreshow. addCollectionParams sends the logged-in userId
 * from LiveLoginLauncher, the foreshowId and an integer type. The reply goes through HttpRequest's
 * default parsing.
 */
package com.veldania.souyue.live.net.req;

import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.HttpRequest;

import core.LiveLoginLauncher;

/**
 * 用户直播收藏
 */

public final class LiveCollectionRequest extends HttpRequest {
    public String url = "live/pgc/live.collection.groovy";

    public LiveCollectionRequest(int id, HttpCallback httpCallback) {
        super(10041, httpCallback);
    }

    @Override
    public final String getUrl() {
        return url;
    }

    public final void addCollectionParams(String foreshowId, int type) {
        addParams("userId", LiveLoginLauncher.getUserId());
        addParams("foreshowId", foreshowId);
        addParams("type", type);
    }
}
