/*
 * Updates a shop group for a foreshow. addUpdateParams sends shopId, title and imgUrl from the
 * caller, plus a fixed showIn of 2 and operaType of 1. parseResponse maps the body object to
 * CreateMeetLiveResp, the same type used when creating a foreshow.
 */
package com.veldania.souyue.live.net.req;

import com.veldania.souyue.live.net.BaseResponse;
import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.HttpRequest;
import com.veldania.souyue.live.net.resp.CreateMeetLiveResp;

/**
 * 修改电商群
 */

public final class UpdateForeshowGroupRequest extends HttpRequest {

    public UpdateForeshowGroupRequest(int id, HttpCallback httpCallback) {
        super(10051, httpCallback);
    }

    @Override
    public final String getUrl() {
        String url = "live/pc/pgc/foreshow.group.update.groovy";
        return url;
    }

    /**
     * The image argument goes out under the key imgUrl, not foreshowImgUrl as in
     * CreateForeshowRequest.
     */
    public final void addUpdateParams(String shopid,String title,String foreshowImgUrl){
        addParams("shopId",shopid);
        addParams("title",title);
        addParams("showIn",2);
        addParams("imgUrl",foreshowImgUrl);
        addParams("operaType",1);
    }

    @Override
    public final BaseResponse parseResponse(String response) throws Exception {
        BaseResponse baseResponse = super.parseResponse(response);

        CreateMeetLiveResp createMeetLiveResp = gson.fromJson(baseResponse.getBodyJsonObject(), CreateMeetLiveResp.class);
        return createMeetLiveResp;
    }
}
