/*
 * Asks for the state of a live that has ended and turns the reply into a LiveEndStatusResp.
 * setParams adds the live id and the host id. When the server answers, parseResponse runs the base
 * parse first and then reads the body object with the inherited gson into the typed result.
 */
package com.veldania.souyue.live.net.req;

import com.veldania.souyue.live.net.BaseResponse;
import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.HttpRequest;
import com.veldania.souyue.live.net.resp.LiveEndStatusResp;

/**
 * 直播结束状态
 */
public final class LiveEndStatusRequest extends HttpRequest {

    public LiveEndStatusRequest(int id, HttpCallback httpCallback) {
        super(id, httpCallback);
    }

    @Override
    public final String getUrl() {
        return "live/live.end.status.groovy";
    }

    public final void setParams(String liveId, String hostId) {
        addParams("liveId", liveId);
        addParams("hostId", hostId);
    }

    @Override
    public final BaseResponse parseResponse(String response) throws Exception {
        BaseResponse baseResponse = super.parseResponse(response);
        // The result is a new object filled only from the body, so values that the base parse
        // holds outside the body are not carried over.
        return gson.fromJson(baseResponse.getBodyJsonObject(), LiveEndStatusResp.class);
    }
}
