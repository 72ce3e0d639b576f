/*
 * Builds the call that joins or leaves an organisation on the org/join path. The constructor
 * attaches the signed-in user's token. setParams must then add the orgId and the mode, as text,
 * before the request is sent.
 */
package activeshowrequest;

import com.veldania.souyue.utils.UserManager;

import http.HttpListener;
import http.HttpRequest;

/** Joins (mode 1) or leaves (mode 2) an organisation; the reply's type is 1 while the user belongs to it. */
public class AddDeleteOrgRequest extends HttpRequest {

    public AddDeleteOrgRequest(int id, HttpListener listener) {
        super(id, listener);
        setPath("org/join");
        addParams("token", UserManager.getInstance().getToken());
    }

    public void setParams(String orgId, int mode) {
        addParams("orgId", orgId);
        addParams("mode", String.valueOf(mode));
    }
}
