/*
 * Builds the up-vote request for a news item, post or comment on "comment/up". setParams adds
 * every field as a text parameter and must be called before the request is sent.
 */
package interaction;

import http.HttpListener;
import http.HttpRequest;

/**
 * 顶一条新闻、帖子
 */
public class CommentUpRequest extends HttpRequest {

    public CommentUpRequest(int id, HttpListener listener) {
        super(id, listener);
        setPath("comment/up");
    }

    public void setParams(String keyword, String srpId, String url, String token, int operflag, int type,
            long commentId, String title, String image, String desc, String source, String pubTime, long blogId) {
        addParams("keyword", keyword);
        addParams("srpid", srpId);
        addParams("url", url);
        addParams("token", token);
        addParams("operflag", String.valueOf(operflag));
        addParams("type", String.valueOf(type));
        // Both long ids are always sent as decimal text, so an id of 0 goes out as "0" and is not
        // left out.
        addParams("commentId", String.valueOf(commentId));
        addParams("title", title);
        addParams("image", image);
        addParams("desc", desc);
        addParams("source", source);
        addParams("pubtime", pubTime);
        addParams("blogId", String.valueOf(blogId));
    }
}
