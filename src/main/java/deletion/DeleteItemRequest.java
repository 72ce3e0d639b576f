/*
 * Builds a request to the item/delete path that deletes one list item by id for the signed-in
 * user; call setParams before queuing it.
 */
package deletion;

import com.veldania.souyue.utils.UserManager;

import http.HttpListener;
import http.HttpRequest;

/**
 * 删除列表中的一条
 */
public class DeleteItemRequest extends HttpRequest {

    public DeleteItemRequest(int id, HttpListener listener) {
        super(id, listener);
        setPath("item/delete");
    }

    public void setParams(long id) {
        addParams("id", String.valueOf(id));
        addParams("token", UserManager.getInstance().getToken());
    }
}
