/*
 * Request to favorite/cancel. setParams adds token and url, and sends dataType and operflag as
 * decimal text, so 2 becomes "2".
 */
package social;

import http.HttpListener;
import http.HttpRequest;

/**
 * 取消收藏
 */
public class FavoriteCancelRequest extends HttpRequest {

    public FavoriteCancelRequest(int id, HttpListener listener) {
        super(id, listener);
        setPath("favorite/cancel");
    }

    public void setParams(String token, String url, int dataType, int operflag) {
        addParams("token", token);
        addParams("url", url);
        addParams("dataType", String.valueOf(dataType));
        addParams("operflag", String.valueOf(operflag));
    }
}
