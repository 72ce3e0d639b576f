/*
 * Fetches a live room's data and parses it into a LiveInfoResp that gives the host, the live and
 * its goods. setParams adds the live id and the password. parseResponse runs the base parse and
 * then reads only its body object with gson, the same way LiveEndStatusRequest does.
 */
package com.veldania.souyue.live.net.req;

import com.veldania.souyue.live.net.BaseResponse;
import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.HttpRequest;
import com.veldania.souyue.live.net.resp.LiveInfoResp;

/**
 * 直播间信息 (the server refuses a wrong password)
 */
public final class LiveInfoRequest extends HttpRequest {

    public LiveInfoRequest(int id, HttpCallback httpCallback) {
        super(id, httpCallback);
    }

    @Override
    public final String getUrl() {
        return "live/live.info.groovy";
    }

    public final void setParams(String liveId, String password) {
        addParams("liveId", liveId);
        addParams("password", password);
    }

    @Override
    public final BaseResponse parseResponse(String response) throws Exception {
        return gson.fromJson(super.parseResponse(response).getBodyJsonObject(), LiveInfoResp.class);
    }
}
