/*
 * Fetches one page of a category's circles from circle/category/list and parses the reply body
 * into a ChildCircleListBean with Gson. The constructor sets the path and token. send, or any
 * other caller, then adds the category and the paging cursor before RequestManager queues the
 * request.
 */
package activeshowrequest;

import com.google.gson.Gson;
import com.veldania.souyue.activeshow.module.ChildCircleListBean;
import com.veldania.souyue.net.HttpResponse;
import com.veldania.souyue.utils.UserManager;

import http.HttpListener;
import http.HttpRequest;
import http.RequestManager;

/** A page of a category's circles, with the user's subscriptions; the reply is a ChildCircleListBean. */
public class ChildCircleListRequest extends HttpRequest {

    public ChildCircleListRequest(int id, HttpListener listener) {
        super(id, listener);
        setPath("circle/category/list");
        addParams("token", UserManager.getInstance().getToken());
    }

    /** The first page. */
    public static void send(int id, HttpListener listener, String cateId) {
        ChildCircleListRequest request = new ChildCircleListRequest(id, listener);
        request.setParams(cateId, "0");
        RequestManager.getInstance().addRequest(request);
    }

    /** The page after the circle of lastSortId ("0": the first page). */
    public void setParams(String cateId, String lastSortId) {
        addParams("cateId", cateId);
        addParams("lastSortId", lastSortId);
    }

    @Override
    public Object parse(HttpResponse response) {
        // Parses the whole body rather than a sub-array, so the body must be the bean's JSON
        // object; malformed JSON makes Gson throw.
        return new Gson().fromJson(response.getBody(), ChildCircleListBean.class);
    }
}
