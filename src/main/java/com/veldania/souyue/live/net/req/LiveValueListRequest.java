/*
 * Pages the value live list for a category. addListParams sets psize 10, the categoryId, an
 * optional sortInfo as JSON and the logged-in userId, and addRandomTag adds an optional randomTag.
 * parseResponse maps the body element with listGson to LiveValueBean and copies the has-more flag.
 */
package com.veldania.souyue.live.net.req;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.veldania.souyue.live.model.LiveValueBean;
import com.veldania.souyue.live.net.BaseResponse;
import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.HttpRequest;

import core.LiveLoginLauncher;

public final class LiveValueListRequest extends HttpRequest {
    private String url = "live/pgc/value.live.list.groovy";

    public LiveValueListRequest(int id, HttpCallback httpCallback) {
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
    public final void addListParams(JsonObject sortInfo, long categoryId) {
        addParams("psize", 10);
        addParams("categoryId", categoryId);
        if (sortInfo != null) {
            addParams("sortInfo", gson.toJson(sortInfo));
        }
        addParams("userId", LiveLoginLauncher.getUserId());
    }

    /**
     * TextUtils.isEmpty drops a null or empty randomTag, so the parameter appears only when it has
     * text.
     */
    public final void addRandomTag(String randomTag) {
        if (!TextUtils.isEmpty(randomTag)) {
            addParams("randomTag", randomTag);
        }
    }

    @Override
    public final BaseResponse parseResponse(String response) throws Exception {
        BaseResponse baseResponse = super.parseResponse(response);
        if (baseResponse == null) {
            return null;
        }
        BaseResponse listResponse = listGson.fromJson(baseResponse.getBodyElement(), LiveValueBean.class);
        listResponse.setHasMore(baseResponse.isHasMore());
        return listResponse;
    }

    /**
     * Held only on the request object for callers; no method here sends it as a parameter.
     */
    private int tagCateId;

    public final int getTagCateId() {
        return tagCateId;
    }

    public final void setTagCateId(int tagCateId) {
        this.tagCateId = tagCateId;
    }
}
