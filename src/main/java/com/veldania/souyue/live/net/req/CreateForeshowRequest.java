/*
 * Creates a foreshow on the server. Callers pick one of the two addCreateParams overloads: both
 * send the same nine fields, and the second also adds shopId. parseResponse then maps the response
 * body object to CreateMeetLiveResp. Each overload adds the full field set, so one call per
 * request is enough.
 */
package com.veldania.souyue.live.net.req;

import com.veldania.souyue.live.net.BaseResponse;
import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.HttpRequest;
import com.veldania.souyue.live.net.resp.CreateMeetLiveResp;

/**
 * 创建预告
 */

public final class CreateForeshowRequest extends HttpRequest {

    public CreateForeshowRequest(int id, HttpCallback httpCallback) {
        super(10043, httpCallback);
    }

    @Override
    public final String getUrl() {
        String url = "live/pgc/live.pgc.foreshow.create.groovy";
        return url;
    }

    public final void addCreateParams(long userId,String title,String brief,long beginTime,int foreshowType,String livePassword,
                                      String foreshowImgUrl,String liveImgUrl,String ticketPrice) {
        addParams("userId",userId);
        addParams("title",title);
        addParams("brief",brief);
        // beginTime is turned into its decimal string, so 1500000000000 is sent as
        // "1500000000000", while userId and foreshowType go through the typed addParams overloads.
        addParams("beginTime",String.valueOf(beginTime));
        addParams("foreshowType",foreshowType);
        addParams("livePassword",livePassword);
        addParams("foreshowImgUrl",foreshowImgUrl);
        addParams("liveImgUrl",liveImgUrl);
        addParams("ticketPrice",ticketPrice);
    }

    public final void addCreateParams(long userId,String title,String brief,long beginTime,int foreshowType,String livePassword,
                                      String foreshowImgUrl,String liveImgUrl,String ticketPrice,String shopid) {
        addParams("userId",userId);
        addParams("title",title);
        addParams("brief",brief);
        addParams("beginTime",String.valueOf(beginTime));
        addParams("foreshowType",foreshowType);
        addParams("livePassword",livePassword);
        addParams("foreshowImgUrl",foreshowImgUrl);
        addParams("liveImgUrl",liveImgUrl);
        addParams("ticketPrice",ticketPrice);
        // This is the only difference from the first overload: the shop id is sent under the key
        // shopId.
        addParams("shopId",shopid);
    }

    @Override
    public final BaseResponse parseResponse(String response) throws Exception {
        BaseResponse baseResponse = super.parseResponse(response);
        CreateMeetLiveResp createMeetLiveResp = gson.fromJson(baseResponse.getBodyJsonObject(), CreateMeetLiveResp.class);
        return createMeetLiveResp;
    }
}
