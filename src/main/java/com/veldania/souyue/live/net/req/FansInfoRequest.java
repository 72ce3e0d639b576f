/*
 * Requests fan info for the pair userId and toUserId within a live. addFanParams adds userId,
 * toUserId and liveId as strings. parseResponse maps the body JSON object of the envelope that
 * HttpRequest parsed to LiveUserInfoResp.
 */
package com.veldania.souyue.live.net.req;

import com.veldania.souyue.live.net.BaseResponse;
import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.HttpRequest;
import com.veldania.souyue.live.net.resp.LiveUserInfoResp;

public final class FansInfoRequest extends HttpRequest {

    public FansInfoRequest(int id, HttpCallback httpCallback) {
        super(10019, httpCallback);
    }

    @Override
    public final String getUrl() {
        String url = "live/fans.info.groovy";
        return url;
    }

    public final void addFanParams(String userId,String toUserId, String liveId) {
        addParams("userId",userId);
        addParams("toUserId",toUserId);
        addParams("liveId", liveId);
    }

    @Override
    public final BaseResponse parseResponse(String response) throws Exception {
        BaseResponse baseResponse = super.parseResponse(response);
        // The typed object replaces the envelope, so callers get LiveUserInfoResp rather than the
        // base response.
        LiveUserInfoResp liveUserInfoResp = gson.fromJson(baseResponse.getBodyJsonObject(), LiveUserInfoResp.class);
        return liveUserInfoResp;
    }
}
