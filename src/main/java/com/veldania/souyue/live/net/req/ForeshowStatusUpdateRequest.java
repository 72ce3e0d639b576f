/*
 * Updates a foreshow's status. addStatusParams adds userId, foreshowId, an integer operateType and
 * a message. There is no parseResponse override, so HttpRequest's default parsing handles the
 * reply.
 */
package com.veldania.souyue.live.net.req;

import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.HttpRequest;

/**
 * 更新预告状态
 */
public final class ForeshowStatusUpdateRequest extends HttpRequest {

    public ForeshowStatusUpdateRequest(int id, HttpCallback httpCallback) {
        super(10035, httpCallback);
    }

    @Override
    public final String getUrl() {
        String url = "live/pgc/foreshow.status.update.groovy";
        return url;
    }

    public final void addStatusParams(String userId, String foreshowId, int operateType, String message) {
        addParams("userId", userId);
        addParams("foreshowId", foreshowId);
        addParams("operateType", operateType);
        addParams("message", message);
    }
}
