/*
 * Creates a live record on the server. addCreateParams sends the title, background and thumbnail
 * values, the privacy flag and foreshowId, plus a host JSON built from login state. parseResponse
 * maps the body object to PushCreateResp.
 */
package com.veldania.souyue.live.net.req;

import android.content.Context;

import com.veldania.souyue.live.model.Host;
import com.veldania.souyue.live.model.MySelfInfo;
import com.veldania.souyue.live.net.BaseResponse;
import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.HttpRequest;
import com.veldania.souyue.live.net.resp.PushCreateResp;

import core.LiveLoginLauncher;

public final class LiveCreateRequest extends HttpRequest {

    public LiveCreateRequest(int id, HttpCallback httpCallback) {
        super(10015, httpCallback);
    }

    @Override
    public final String getUrl() {
        String url = "live/sdk/live.create.groovy";
        return url;
    }

    public final void addCreateParams(Context context, String title, String liveBg, String liveThumb, int isPrivate, String foreId) {
        addParams("title", title);
        addParams("liveBg", liveBg);
        addParams("liveThumb", liveThumb);

        // Host combines the host name and avatar from LiveLoginLauncher with the id from the
        // MySelfInfo singleton, so both must be filled before this runs.
        Host host = new Host(LiveLoginLauncher.getHostName(),
                MySelfInfo.getInstance().getId(),
                LiveLoginLauncher.getHostAvatar());

        // The Host object is serialized by gson into one JSON string and sent as the single host
        // parameter.
        String hostString = gson.toJson(host);
        addParams("host", hostString);
        addParams("isPrivate", isPrivate);
        addParams("foreshowId", foreId);
    }

    @Override
    public final BaseResponse parseResponse(String response) throws Exception {
        BaseResponse baseResponse = super.parseResponse(response);
        PushCreateResp pushCreateResp = gson.fromJson(baseResponse.getBodyJsonObject(), PushCreateResp.class);
        return pushCreateResp;
    }
}
