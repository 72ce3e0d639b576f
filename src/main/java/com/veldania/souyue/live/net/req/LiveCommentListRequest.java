/*
 * Pages through a live's comments. addCommentParams sets liveId, psize and lastId, all as strings.
 * parseResponse maps the body JSON object to LiveCommentListInfos.
 */
package com.veldania.souyue.live.net.req;

import com.veldania.souyue.live.model.LiveCommentListInfos;
import com.veldania.souyue.live.net.BaseResponse;
import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.HttpRequest;

/**
 * 直播评论列表
 */
public final class LiveCommentListRequest extends HttpRequest {
    public LiveCommentListRequest(int id, HttpCallback httpCallback) {
        super(10033, httpCallback);
    }

    @Override
    public final String getUrl() {
        String url = "live/pgc/live.comment.list.groovy";
        return url;
    }

    /**
     * lastId is always added, even when null or empty, unlike WatchListRequest, which leaves out
     * an empty lastId.
     */
    public final void addCommentParams(String liveId, String psize, String lastId) {
        addParams("liveId", liveId);
        addParams("psize", psize);
        addParams("lastId", lastId);
    }

    @Override
    public final BaseResponse parseResponse(String response) throws Exception {
        BaseResponse baseResponse = super.parseResponse(response);
        LiveCommentListInfos liveCommentListInfos = gson.fromJson(baseResponse.getBodyJsonObject(), LiveCommentListInfos.class);
        return liveCommentListInfos;
    }
}
