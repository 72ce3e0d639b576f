/*
 * POST to circle/share. setParams copies the srp id, keyword, title, brief, news url and first
 * image from a ShareContent. It adds these with the token, the interest id and the user's text.
 */
package sharerequest;

import com.veldania.souyue.circle.model.ShareContent;

import http.HttpListener;
import http.HttpRequest;

/**
 * 把内容分享到兴趣圈
 */
public class ShareToCircleRequest extends HttpRequest {

    public ShareToCircleRequest(int id, HttpListener listener) {
        super(id, listener);
        setPath("circle/share");
        setMethod(POST);
    }

    public void setParams(String token, long interestId, ShareContent content, String text) {
        addParams("token", token);
        // interestId is sent as decimal text, so 42 becomes "42".
        addParams("interest_id", String.valueOf(interestId));
        addParams("srpid", content.getSrpId());
        addParams("keyword", content.getKeyword());
        addParams("title", content.getTitle());
        addParams("brief", content.getBrief());
        addParams("url", content.getNewsUrl());
        // Only the first image is sent. A null or empty image list sends an empty string rather
        // than leaving the parameter out.
        addParams("image", content.getImages() == null || content.getImages().isEmpty() ? "" : content.getImages().get(0));
        addParams("text", text);
    }
}
