/*
 * Leaves a community. addQuitParams adds interestId, orgAlias, gid and a long type. parseResponse
 * returns the base envelope unchanged, so callers get no typed body.
 */
package com.veldania.souyue.live.net.req;

import com.veldania.souyue.live.net.BaseResponse;
import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.HttpRequest;

/**
 * 退出社区
 */
public final class QuitCommunityRequest extends HttpRequest {

    public QuitCommunityRequest(int id, HttpCallback httpCallback) {
        super(10047, httpCallback);
    }

    @Override
    public final String getUrl() {
        String url = "live/pgc/quit.community.groovy";
        return url;
    }

    public final void addQuitParams(String interestId,String orgAlias,String gid,long type) {
        addParams("interestId",interestId);
        addParams("orgAlias",orgAlias);
        addParams("gid",gid);
        addParams("type",type);
    }

    @Override
    public final BaseResponse parseResponse(String response) throws Exception {
        // Nothing is added beyond the base parse; whatever HttpRequest returns goes straight to
        // the callback.
        BaseResponse baseResponse = super.parseResponse(response);

        return baseResponse;
    }
}
