/*
 * Fetches the current user's live application list. addPageSizeParam sets pageSize to "10", and
 * parseResponse maps the body JSON object of the parsed envelope to MineListResp. No user id is
 * added here.
 */
package com.veldania.souyue.live.net.req;

import com.veldania.souyue.live.net.BaseResponse;
import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.HttpRequest;
import com.veldania.souyue.live.net.resp.MineListResp;

public final class MyLiveAppliesRequest extends HttpRequest {
    private String url = "live/mylive.list.applys.groovy";

    public MyLiveAppliesRequest(int id, HttpCallback httpCallback) {
        super(10038, httpCallback);
    }

    @Override
    public final String getUrl() {
        return url;
    }

    /**
     * This is the only parameter this request adds.
     */
    public final void addPageSizeParam() {
        addParams("pageSize", "10");
    }

    @Override
    public final BaseResponse parseResponse(String response) throws Exception {
        BaseResponse baseResponse = super.parseResponse(response);
        return gson.fromJson(baseResponse.getBodyJsonObject(), MineListResp.class);
    }
}
