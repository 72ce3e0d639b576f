/*
 * Pages the value live list scoped to one srpId. addListParams sends psize "10", an optional
 * sortInfo as JSON, the logged-in userId and srpId. parseResponse maps the body element with
 * listGson to LiveValueBean and carries over the has-more flag.
 */
package com.veldania.souyue.live.net.req;

import com.google.gson.JsonObject;
import com.veldania.souyue.live.model.LiveValueBean;
import com.veldania.souyue.live.net.BaseResponse;
import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.HttpRequest;

import core.LiveLoginLauncher;

public final class LiveValueSrpListRequest extends HttpRequest {
    public String url = "live/pgc/value.live.srp.list.groovy";

    public LiveValueSrpListRequest(int id, HttpCallback httpCallback) {
        super(id, httpCallback);
    }

    @Override
    public final String getUrl() {
        return url;
    }

    /**
     * 添加请求参数
     *
     * @param sortInfo
     */
    public final void addListParams(JsonObject sortInfo,String srpId) {
        // The page size goes out as the string "10", whereas LiveValueListRequest passes the int
        // 10.
        addParams("psize", "10");
        if (sortInfo != null) {
            addParams("sortInfo", gson.toJson(sortInfo));
        }
        addParams("userId", LiveLoginLauncher.getUserId());
        addParams("srpId", srpId);
    }

    @Override
    public final BaseResponse parseResponse(String response) throws Exception {
        BaseResponse baseResponse = super.parseResponse(response);
        // A null envelope returns null before any body parsing, so callbacks must allow a null
        // result.
        if (baseResponse == null) {
            return null;
        }
        BaseResponse listResponse = listGson.fromJson(baseResponse.getBodyElement(), LiveValueBean.class);
        listResponse.setHasMore(baseResponse.isHasMore());
        return listResponse;
    }
}
