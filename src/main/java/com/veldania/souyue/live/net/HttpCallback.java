/*
 * Callback of HttpRequest: onHttpResponse runs once the reply is parsed into getResponse(), and
 * onHttpError runs when the request failed.
 */
package com.veldania.souyue.live.net;

/** Gets a live request back on the main thread, parsed or failed. */
public interface HttpCallback {
    void onHttpResponse(HttpRequest request);

    void onHttpError(HttpRequest request);
}
