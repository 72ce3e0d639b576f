/*
 * Request to subscribe/toggle, built and queued in one step by send. The operate value goes out as
 * opertype and carries the operation. deviceId is sent as imei, srpId as srpid and the interest id
 * as id.
 */
package subscribe;

import http.HttpListener;
import http.HttpRequest;
import http.RequestManager;

/**
 * 关注、取消关注圈子（搜索结果）
 */
public class SubscribeSender extends HttpRequest {

    public SubscribeSender(int id, HttpListener listener) {
        super(id, listener);
        setPath("subscribe/toggle");
    }

    public static void send(int id, String token, String deviceId, String srpId, String operate, String category,
            String interestId, String keyword, HttpListener listener) {
        SubscribeSender request = new SubscribeSender(id, listener);
        request.addParams("token", token);
        request.addParams("imei", deviceId);
        request.addParams("srpid", srpId);
        request.addParams("opertype", operate);
        request.addParams("category", category);
        request.addParams("id", interestId);
        request.addParams("keyword", keyword);
        RequestManager.getInstance().addRequest(request);
    }
}
