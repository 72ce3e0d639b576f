/*
 * Request to circle/header, built and queued at once by send with the circle's srpId and the
 * caller's token. The constructor alone adds no parameters.
 */
package request;

import http.HttpListener;
import http.HttpRequest;
import http.RequestManager;

/** A circle's header: its group chats (groups) and their count (group_count). */
public class PrimeHeaderRequest extends HttpRequest {

    public PrimeHeaderRequest(int id, HttpListener listener) {
        super(id, listener);
        setPath("circle/header");
    }

    public static void send(int id, HttpListener listener, String srpId, String token) {
        PrimeHeaderRequest request = new PrimeHeaderRequest(id, listener);
        request.addParams("srpId", srpId);
        request.addParams("token", token);
        RequestManager.getInstance().addRequest(request);
    }
}
