/*
 * Request to circle/member with the fixed id 19001, so listeners tell its reply apart by that id.
 * send builds it with user and srpId and queues it on RequestManager.
 */
package request;

import http.HttpListener;
import http.HttpRequest;
import http.RequestManager;

/** The user's place in a circle: role, admin flag, unread counts. Its reply comes as 19001. */
public class CircleMemberRequest extends HttpRequest {

    public CircleMemberRequest(HttpListener listener) {
        super(19001, listener);
        setPath("circle/member");
    }

    public static void send(HttpListener listener, String userId, String srpId) {
        CircleMemberRequest request = new CircleMemberRequest(listener);
        request.addParams("user", userId);
        request.addParams("srpId", srpId);
        RequestManager.getInstance().addRequest(request);
    }
}
