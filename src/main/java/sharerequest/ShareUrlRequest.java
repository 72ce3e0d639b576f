/*
 * Request to share/url. setParams passes each field of the shared item straight through as a
 * parameter, with the srp id under the lower-case name srpid.
 */
package sharerequest;

import http.HttpListener;
import http.HttpRequest;

/**
 * 取分享用的短链接
 */
public class ShareUrlRequest extends HttpRequest {

    public ShareUrlRequest(int id, HttpListener listener) {
        super(id, listener);
        setPath("share/url");
    }

    public void setParams(String url, String title, String image, String desc, String content, String source,
            String keyword, String srpId) {
        addParams("url", url);
        addParams("title", title);
        addParams("image", image);
        addParams("desc", desc);
        addParams("content", content);
        addParams("source", source);
        addParams("keyword", keyword);
        addParams("srpid", srpId);
    }
}
