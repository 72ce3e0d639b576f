/*
 * Builds the request that publishes a comment's text and images on "comment/post". The constructor
 * sets the path and the method, and setParams adds the fields before sending.
 */
package interaction;

import http.HttpListener;
import http.HttpRequest;

/**
 * 发表评论（文字和图片）
 */
public class CommentPostRequest extends HttpRequest {

    public CommentPostRequest(int id, HttpListener listener) {
        super(id, listener);
        setPath("comment/post");
        // The vote and favorite requests call no setMethod, so this constructor is the only one
        // here that picks POST.
        setMethod(POST);
    }

    public void setParams(String token, String url, int operflag, String srpId, String keyword, String content,
            String images) {
        addParams("token", token);
        addParams("url", url);
        addParams("operflag", String.valueOf(operflag));
        addParams("srpid", srpId);
        addParams("keyword", keyword);
        addParams("content", content);
        addParams("images", images);
    }
}
