/*
 * Requests the full category list from circle/categories with no token and no parameters, and
 * decodes the whole body into an AddCircleListBean.
 */
package circlenet;

import com.google.gson.Gson;
import com.veldania.souyue.activeshow.module.AddCircleListBean;
import com.veldania.souyue.net.HttpResponse;

import http.HttpListener;
import http.HttpRequest;
import http.RequestManager;

/** The circle categories; the reply is an AddCircleListBean. */
public class CircleCategoriesRequest extends HttpRequest {

    public CircleCategoriesRequest(int id, HttpListener listener) {
        super(id, listener);
        setPath("circle/categories");
    }

    public static void send(int id, HttpListener listener) {
        // Builds and queues the request in one step, so callers supply only an id and a listener.
        RequestManager.getInstance().addRequest(new CircleCategoriesRequest(id, listener));
    }

    @Override
    public Object parse(HttpResponse response) {
        return new Gson().fromJson(response.getBody(), AddCircleListBean.class);
    }
}
