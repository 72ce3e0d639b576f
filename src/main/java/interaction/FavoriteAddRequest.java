/*
 * Builds the request that adds an item to the user's favorites on "favorite/add". setParams must
 * run before sending, and it turns operflag into decimal text, as 2 into "2".
 */
package interaction;

import http.HttpListener;
import http.HttpRequest;

/**
 * 收藏
 */
public class FavoriteAddRequest extends HttpRequest {

    public FavoriteAddRequest(int id, HttpListener listener) {
        super(id, listener);
        setPath("favorite/add");
    }

    public void setParams(String dataType, String url, String token, int operflag, String srpId, String keyword,
            String title, String image) {
        addParams("dataType", dataType);
        addParams("url", url);
        addParams("token", token);
        addParams("operflag", String.valueOf(operflag));
        addParams("srpid", srpId);
        addParams("keyword", keyword);
        addParams("title", title);
        addParams("image", image);
    }
}
