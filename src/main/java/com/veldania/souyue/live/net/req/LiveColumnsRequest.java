/*
 * Loads the columns for a live page. addColumnParams adds the current userId from
 * LiveLoginLauncher plus foreshowId and liveId. parseResponse maps the envelope's body JSON object
 * to LiveColumnsResp.
 */
package com.veldania.souyue.live.net.req;

import com.veldania.souyue.live.net.BaseResponse;
import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.HttpRequest;
import com.veldania.souyue.live.net.resp.LiveColumnsResp;

import core.LiveLoginLauncher;

/**
 * 直播栏目
 */
public final class LiveColumnsRequest extends HttpRequest {

    public LiveColumnsRequest(int id, HttpCallback httpCallback) {
        super(10042, httpCallback);
    }

    @Override
    public final String getUrl() {
        String url = "live/pgc/live.h5.columns.groovy";
        return url;
    }

    /**
     * Both ids are sent exactly as given. Only userId comes from login state, and it is read when
     * this method runs.
     */
    public final void addColumnParams(String foreshowId, String liveId) {
        addParams("userId", LiveLoginLauncher.getUserId());
        addParams("foreshowId", foreshowId);
        addParams("liveId", liveId);
    }

    @Override
    public final BaseResponse parseResponse(String response) throws Exception {
        BaseResponse baseResponse = super.parseResponse(response);
        LiveColumnsResp liveColumnsResp = gson.fromJson(baseResponse.getBodyJsonObject(), LiveColumnsResp.class);
        return liveColumnsResp;
    }
}
