/*
 * One class serves every detail call. path picks the endpoint under detail/, and each request
 * carries the current token, the blog id as text and the url.
 */
package request;

import com.veldania.souyue.utils.UserManager;

import http.HttpListener;
import http.HttpRequest;

/**
 * A request of the detail page about one post (blog id) or news page (url), with the user's
 * token: its data, comments, favourite, report, share address and the owner's operations.
 */
public class DetailRequest extends HttpRequest {

    public DetailRequest(int id, HttpListener listener, String path, long blogId, String url) {
        super(id, listener);
        setPath("detail/" + path);
        addParams("token", UserManager.getInstance().getToken());
        // blog_id is sent as decimal text in every request, so 123 becomes "123", alongside url.
        addParams("blog_id", String.valueOf(blogId));
        addParams("url", url);
    }
}
