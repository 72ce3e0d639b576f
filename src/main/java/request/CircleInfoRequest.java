/*
 * Request to circle/info, normally built and queued in one step by send. send adds the user and
 * the interest id as parameters.
 */
package request;

import http.HttpListener;
import http.HttpRequest;
import http.RequestManager;

/** The user's membership of a circle: nickname, role, is_bantalk, is_private. */
public class CircleInfoRequest extends HttpRequest {

    public CircleInfoRequest(int id, HttpListener listener) {
        super(id, listener);
        setPath("circle/info");
    }

    /** user is a user id or a token. */
    public static void send(int id, HttpListener listener, String user, long interestId) {
        CircleInfoRequest request = new CircleInfoRequest(id, listener);
        request.addParams("user", user);
        // interestId is sent as its decimal text, so 42 becomes "42".
        request.addParams("interest_id", String.valueOf(interestId));
        RequestManager.getInstance().addRequest(request);
    }
}
