/*
 * Builds the "not interested" request to news/dislike. setParams adds the token, url, blog,
 * interest, reasons, channel and category as request parameters, and attaches the list item itself
 * under the key SEARCH_ITEM beside them.
 */
package dislike;

import com.veldania.souyue.module.listmodule.BaseListData;

import http.HttpListener;
import http.HttpRequest;

/**
 * 不感兴趣
 */
public class DislikeRequest extends HttpRequest {

    public DislikeRequest(int id, HttpListener listener) {
        super(id, listener);
        setPath("news/dislike");
    }

    public void setParams(String token, String url, String blogId, String interestId, String reasons,
            BaseListData item, String channel, String category) {
        addParams("token", token);
        addParams("url", url);
        addParams("blogId", blogId);
        addParams("interestId", interestId);
        addParams("reasons", reasons);
        addParams("channel", channel);
        addParams("category", category);
        setKeyValue("SEARCH_ITEM", item);
    }
}
