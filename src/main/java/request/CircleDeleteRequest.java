/*
 * Request to circle/delete. The constructor already adds the current user's token, and setParams
 * must be called afterwards to add keyword, srp_id, push_id and url before the request is sent.
 */
package request;

import com.veldania.souyue.utils.UserManager;

import http.HttpListener;
import http.HttpRequest;

/** A circle admin takes an item (its push id) out of the circle's bar. */
public class CircleDeleteRequest extends HttpRequest {

    public CircleDeleteRequest(int id, HttpListener listener) {
        super(id, listener);
        setPath("circle/delete");
        addParams("token", UserManager.getInstance().getToken());
    }

    public void setParams(String keyword, String srpId, String pushId, String url) {
        addParams("keyword", keyword);
        addParams("srp_id", srpId);
        addParams("push_id", pushId);
        addParams("url", url);
    }
}
