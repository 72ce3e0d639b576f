/*
 * Loads organisation cards from org/cards and decodes the reply's JSON array into a List of
 * OrganizationItem. Unlike the other organisation requests, it sends no token; setParams adds only
 * the type and the orgId.
 */
package activeshowrequest;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldania.souyue.activeshow.module.OrganizationItem;
import com.veldania.souyue.net.HttpResponse;

import java.util.List;

import http.HttpListener;
import http.HttpRequest;

/** The cards of an organisation (type "0"), or of the organisations of a kind; a List of OrganizationItem. */
public class OrganizationRequest extends HttpRequest {

    public OrganizationRequest(int id, HttpListener listener) {
        super(id, listener);
        setPath("org/cards");
    }

    public void setParams(String type, String orgId) {
        addParams("type", type);
        addParams("orgId", orgId);
    }

    @Override
    public Object parse(HttpResponse response) {
        // The anonymous TypeToken subclass keeps the List's element type, which a plain class
        // literal would lose to erasure.
        return new Gson().fromJson(response.getJsonArray(), new TypeToken<List<OrganizationItem>>() {
        }.getType());
    }
}
