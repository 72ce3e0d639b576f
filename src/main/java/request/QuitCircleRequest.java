/*
 * Request to circle/quit that can be filled in two ways. setParams names the circle by srpId for a
 * caller that queues the request itself. send names it by interest_id and queues it at once. Both
 * add user and tag.
 */
package request;

import http.HttpListener;
import http.HttpRequest;
import http.RequestManager;

/** Leaves a circle; the reply's "result" is 200 when the user has left it. */
public class QuitCircleRequest extends HttpRequest {

    public QuitCircleRequest(int id, HttpListener listener) {
        super(id, listener);
        setPath("circle/quit");
    }

    /** Leaves the circle of the srpId; user is a user id or a token. */
    public void setParams(String srpId, String user, String tag) {
        addParams("srpId", srpId);
        addParams("user", user);
        addParams("tag", tag);
    }

    /** user is a user id or a token. */
    public static void send(int id, HttpListener listener, long interestId, String user, String tag) {
        QuitCircleRequest request = new QuitCircleRequest(id, listener);
        // send never adds srpId, so the interest id alone names the circle on this path.
        request.addParams("interest_id", String.valueOf(interestId));
        request.addParams("user", user);
        request.addParams("tag", tag);
        RequestManager.getInstance().addRequest(request);
    }
}
