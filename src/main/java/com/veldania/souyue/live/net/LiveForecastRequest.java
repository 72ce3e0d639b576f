/*
 * Books or cancels a forecast. Each static helper builds the request with its id and path, adds
 * the forecast id and the current user's token, and queues the request on RequestManager at once.
 * Unlike the other live requests, it builds on the http package's HttpRequest, whose single-type
 * import hides the one in this package.
 */
package com.veldania.souyue.live.net;

import com.veldania.souyue.utils.UserManager;

import http.HttpListener;
import http.HttpRequest;
import http.RequestManager;

/**
 * 预约 (210012) 与取消预约 (210013) 直播预告
 */
public class LiveForecastRequest extends HttpRequest {

    public LiveForecastRequest(int id, HttpListener listener, String path, String foreshowId) {
        super(id, listener);
        setPath(path);
        addParams("foreshowId", foreshowId);
        // The token is read when the request is built, not when it is sent.
        addParams("token", UserManager.getInstance().getToken());
    }

    /** Returns the request, so the caller can keep with it what its reply is for. */
    public static LiveForecastRequest subscribe(String foreshowId, HttpListener listener) {
        // The id comes back to the listener, so it can tell a booking's reply from a cancel's.
        LiveForecastRequest request = new LiveForecastRequest(210012, listener, "live/forecast/subscribe", foreshowId);
        RequestManager.getInstance().addRequest(request);
        return request;
    }

    /** Returns the request, so the caller can keep with it what its reply is for. */
    public static LiveForecastRequest unsubscribe(String foreshowId, HttpListener listener) {
        LiveForecastRequest request = new LiveForecastRequest(210013, listener, "live/forecast/unsubscribe", foreshowId);
        RequestManager.getInstance().addRequest(request);
        return request;
    }
}
