/*
 * Builds the down-vote request for a news item or post. The constructor fixes the "comment/down"
 * path, and setParams adds every field of the item as a text parameter, so call it before the
 * request is sent.
 */
package interaction;

import http.HttpListener;
import http.HttpRequest;

/**
 * 踩一条新闻、帖子
 */
public class CommentDownRequest extends HttpRequest {

    public CommentDownRequest(int id, HttpListener listener) {
        super(id, listener);
        setPath("comment/down");
    }

    public void setParams(String keyword, String srpId, String url, String token, int operflag, int type,
            String title, String image, String desc, String source, String pubTime) {
        addParams("keyword", keyword);
        addParams("srpid", srpId);
        addParams("url", url);
        addParams("token", token);
        // The int fields go out as decimal text, so an operflag of 1 is sent as "1".
        addParams("operflag", String.valueOf(operflag));
        addParams("type", String.valueOf(type));
        addParams("title", title);
        addParams("image", image);
        addParams("desc", desc);
        addParams("source", source);
        addParams("pubtime", pubTime);
    }
}
