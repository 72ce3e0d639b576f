/*
 * Builds the request that deletes the replay of one live for a user. After construction, setParams
 * must add the user id and the live id, because nothing else fills them.
 */
package com.veldania.souyue.live.net.req;

import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.HttpRequest;

/**
 * 删除直播回放
 */
public final class LiveDeleteRequest extends HttpRequest {

    public LiveDeleteRequest(int id, HttpCallback httpCallback) {
        super(id, httpCallback);
    }

    @Override
    public final String getUrl() {
        return "live/live.delete.groovy";
    }

    public final void setParams(String userId, String liveId) {
        addParams("userId", userId);
        addParams("liveId", liveId);
    }
}
