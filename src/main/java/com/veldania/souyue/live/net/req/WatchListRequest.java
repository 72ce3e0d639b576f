/*
 * Pages a live's viewer list. addWatchParams adds liveId, userId, roomId, the shared page size
 * and, when lastId has text, lastUserId. parseResponse maps the body element to LiveViewerResp and
 * copies the envelope's has-more flag.
 */
package com.veldania.souyue.live.net.req;

import android.text.TextUtils;

import com.veldania.souyue.live.net.BaseResponse;
import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.HttpRequest;
import com.veldania.souyue.live.net.resp.LiveViewerResp;

public final class WatchListRequest extends HttpRequest {
    public WatchListRequest(int id, HttpCallback httpCallback) {
        super(10016, httpCallback);
    }

    /**
     * Static and mutable, so changing it alters psize for every later watch list request in the
     * process. It starts at 20.
     */
    public static int defaultPageSize = 20;

    @Override
    public final String getUrl() {
        String url = "live/watch.list.groovy";
        return url;
    }

    public final void addWatchParams(String liveId, String userId, int roomId, String lastId) {
        addParams("liveId", liveId);
        addParams("userId", userId);
        addParams("roomId", roomId);
        addParams("psize", defaultPageSize);
        // A null or empty lastId leaves lastUserId out, so such a request carries no cursor at
        // all.
        if (!TextUtils.isEmpty(lastId)) {
            addParams("lastUserId", lastId);
        }
    }

    @Override
    public final BaseResponse parseResponse(String response) throws Exception {
        BaseResponse baseResponse = super.parseResponse(response);
        if (baseResponse == null) {
            return null;
        }
        BaseResponse viewerResponse = gson.fromJson(baseResponse.getBodyElement(), LiveViewerResp.class);
        viewerResponse.setHasMore(baseResponse.isHasMore());
        return viewerResponse;
    }
}
