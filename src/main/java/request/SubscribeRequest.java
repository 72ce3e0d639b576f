/*
 * Request to circle/subscribe. setParams adds user, interest_id and tag, with the interest id
 * already given as text, before the caller sends it.
 */
package request;

import http.HttpListener;
import http.HttpRequest;

/**
 * 加入圈子
 */
public class SubscribeRequest extends HttpRequest {

    public SubscribeRequest(int id, HttpListener listener) {
        super(id, listener);
        setPath("circle/subscribe");
    }

    /** user 为 token 或用户 id */
    public void setParams(String user, String interestId, String tag) {
        addParams("user", user);
        addParams("interest_id", interestId);
        addParams("tag", tag);
    }
}
