/*
 * Builds the password check for a foreshow. addValidateParams puts foreshowId and password into
 * the parameter set. parseResponse first lets HttpRequest parse the envelope, then maps its body
 * JSON object onto CheckMeetLivePasswordResp, and that typed object is what callers receive.
 */
package com.veldania.souyue.live.net.req;

import com.veldania.souyue.live.net.BaseResponse;
import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.HttpRequest;
import com.veldania.souyue.live.net.resp.CheckMeetLivePasswordResp;

/**
 * 审核口令
 */
public final class CheckLivePasswordRequest extends HttpRequest {

    public CheckLivePasswordRequest(int id, HttpCallback httpCallback) {
        super(10044, httpCallback);
    }

    @Override
    public final String getUrl() {
        String url = "live/pgc/validate.live.password.groovy";
        return url;
    }

    /**
     * Call this before the request is sent, otherwise neither field goes out.
     */
    public final void addValidateParams(String foreshowId,String password) {
        addParams("foreshowId",foreshowId);
        addParams("password",password);
    }

    @Override
    public final BaseResponse parseResponse(String response) throws Exception {
        BaseResponse baseResponse = super.parseResponse(response);
        CheckMeetLivePasswordResp checkMeetLivePasswordResp = gson.fromJson(baseResponse.getBodyJsonObject(), CheckMeetLivePasswordResp.class);
        return checkMeetLivePasswordResp;
    }
}
