/*
 * onHttpStart runs on the sending thread; exactly one of the other two follows.
 */
package http;

/** Receives a request's start, its reply and its error, on the main thread. */
public interface HttpListener {
    void onHttpStart(HttpRequest request);

    void onHttpResponse(HttpRequest request);

    void onHttpError(HttpRequest request);
}
