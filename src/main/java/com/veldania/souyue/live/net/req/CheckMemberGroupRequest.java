/*
 * Checks a user's group membership for a live. addGroupParams adds liveId and userId.
 * parseResponse takes the body JSON object from the envelope that HttpRequest parsed and maps it
 * to CheckMemberGroupResp.
 */
package com.veldania.souyue.live.net.req;

import com.veldania.souyue.live.net.BaseResponse;
import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.HttpRequest;
import com.veldania.souyue.live.net.resp.CheckMemberGroupResp;

/**
 * 检查用户是否为群组成员
 */
public final class CheckMemberGroupRequest extends HttpRequest {

    public CheckMemberGroupRequest(int id, HttpCallback httpCallback) {
        super(10045, httpCallback);
    }

    @Override
    public final String getUrl() {
        String url = "live/pgc/member.isgroup.groovy";
        return url;
    }

    /**
     * liveId is passed as a long and userId as a string, and both must be added before sending.
     */
    public final void addGroupParams(long liveId,String userId) {
        addParams("liveId",liveId);
        addParams("userId",userId);
    }

    @Override
    public final BaseResponse parseResponse(String response) throws Exception {
        BaseResponse baseResponse = super.parseResponse(response);
        CheckMemberGroupResp checkMemberGroupResp = gson.fromJson(baseResponse.getBodyJsonObject(), CheckMemberGroupResp.class);
        return checkMemberGroupResp;
    }
}
