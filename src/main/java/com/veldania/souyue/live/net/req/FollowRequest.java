/*
 * Builds the request that makes one user follow or stop following a host. Construct it with an id
 * and a callback, then call setParams before sending, because the three form values are added only
 * there and the endpoint path is fixed.
 */
package com.veldania.souyue.live.net.req;

import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.HttpRequest;

/**
 * 关注/取消关注主播
 */
public final class FollowRequest extends HttpRequest {

    public FollowRequest(int id, HttpCallback httpCallback) {
        super(id, httpCallback);
    }

    @Override
    public final String getUrl() {
        return "live/fans.follow.groovy";
    }

    /** operType is "add" or "del". */
    public final void setParams(String userId, String toUserId, String operType) {
        addParams("userId", userId);
        addParams("toUserId", toUserId);
        addParams("operType", operType);
    }
}
