/*
 * Loads the live category list. addUserAppParams takes no arguments and reads userId and appId
 * from LiveLoginLauncher. parseResponse maps the body JSON object to LiveCateResp.
 */
package com.veldania.souyue.live.net.req;

import com.veldania.souyue.live.net.BaseResponse;
import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.HttpRequest;
import com.veldania.souyue.live.net.resp.LiveCateResp;

import core.LiveLoginLauncher;

/**
 * 直播应用 标签列表
 */
public final class LiveCategoryListRequest extends HttpRequest {

    public LiveCategoryListRequest(int id, HttpCallback httpCallback) {
        super(10048, httpCallback);
    }

    @Override
    public final String getUrl() {
        String url = "live/live.category.list.groovy";
        return url;
    }

    /**
     * Both values are read at the moment this runs, so the request carries whatever login state
     * LiveLoginLauncher holds then.
     */
    public final void addUserAppParams() {
        addParams("userId", LiveLoginLauncher.getUserId());
        addParams("appId", LiveLoginLauncher.getAppId());
    }

    @Override
    public final BaseResponse parseResponse(String response) throws Exception {
        BaseResponse baseResponse = super.parseResponse(response);
        LiveCateResp liveCateResp = gson.fromJson(baseResponse.getBodyJsonObject(), LiveCateResp.class);
        return liveCateResp;
    }
}
