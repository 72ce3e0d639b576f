/*
 * Posts a circle visit to circle/save. The constructor adds the signed-in user's token, and
 * setParams then adds the title, the interest id under "interest_id", and the tag.
 */
package circleinfo;

import com.veldania.souyue.utils.UserManager;

import http.HttpListener;
import http.HttpRequest;

/** Records the user's visit to a circle (its title and interest id), for the recent circles. */
public class CircleSaveRequest extends HttpRequest {

    public CircleSaveRequest(int id, HttpListener listener) {
        super(id, listener);
        setPath("circle/save");
        addParams("token", UserManager.getInstance().getToken());
    }

    public void setParams(String title, String interestId, String tag) {
        addParams("title", title);
        addParams("interest_id", interestId);
        addParams("tag", tag);
    }
}
