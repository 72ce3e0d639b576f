/*
 * Pages the paid user list. addListParams sets pageSize "10" and, when present, sortInfo
 * serialized to JSON. parseResponse maps the body element with listGson to BaseLiveListData and
 * copies the envelope's has-more flag, so callers can tell whether another page exists.
 */
package com.veldania.souyue.live.net.req;

import com.google.gson.JsonObject;
import com.veldania.souyue.live.model.BaseLiveListData;
import com.veldania.souyue.live.net.BaseResponse;
import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.HttpRequest;

public final class PaidUserListRequest extends HttpRequest {
    private String url = "live/pgc/user.paid.list.groovy";

    public PaidUserListRequest(int id, HttpCallback httpCallback) {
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
    public final void addListParams(JsonObject sortInfo) {
        // The key is pageSize, not psize as in the other list requests here, and with a null
        // sortInfo this is the only parameter sent.
        addParams("pageSize", "10");
        if (sortInfo != null) {
            addParams("sortInfo", gson.toJson(sortInfo));
        }
    }

    @Override
    public final BaseResponse parseResponse(String response) throws Exception {
        BaseResponse baseResponse = super.parseResponse(response);
        if (baseResponse == null) {
            return null;
        }
        BaseLiveListData baseLiveListData = listGson.fromJson(baseResponse.getBodyElement(), BaseLiveListData.class);
        baseLiveListData.setHasMore(baseResponse.isHasMore());
        return baseLiveListData;
    }
}
