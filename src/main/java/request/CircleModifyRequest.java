/*
 * Request to circle/modify that adds the current token when it is built. setParams then adds
 * blog_id, srp_id and url, each passed as given.
 */
package request;

import com.veldania.souyue.utils.UserManager;

import http.HttpListener;
import http.HttpRequest;

/** A circle admin points the post pushed into the circle's bar at a page (its encoded url). */
public class CircleModifyRequest extends HttpRequest {

    public CircleModifyRequest(int id, HttpListener listener) {
        super(id, listener);
        setPath("circle/modify");
        addParams("token", UserManager.getInstance().getToken());
    }

    public void setParams(String blogId, String srpId, String url) {
        addParams("blog_id", blogId);
        addParams("srp_id", srpId);
        addParams("url", url);
    }
}
