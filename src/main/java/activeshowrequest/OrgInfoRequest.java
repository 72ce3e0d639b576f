/*
 * Asks org/info about one organisation. The constructor attaches the user's token, and setParams
 * must add the orgId before the request is sent. The reply is not parsed here.
 */
package activeshowrequest;

import com.veldania.souyue.utils.UserManager;

import http.HttpListener;
import http.HttpRequest;

/** Whether the user belongs to the organisation: the reply's code, 1 or 0. */
public class OrgInfoRequest extends HttpRequest {

    public OrgInfoRequest(int id, HttpListener listener) {
        super(id, listener);
        setPath("org/info");
        addParams("token", UserManager.getInstance().getToken());
    }

    public void setParams(String orgId) {
        addParams("orgId", orgId);
    }
}
