/*
 * Replay screen that sends a live-info request for the live ID in the "review" extra. When the
 * response has a record URL, it opens LivePlayActivity with the room ID and the first URL.
 * Otherwise it shows the "none" toast. Either way this screen finishes once the answer arrives.
 */
package com.veldania.souyue.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.veldania.souyue.live.R;
import com.veldania.souyue.live.base.BaseActivity;
import com.veldania.souyue.live.model.LiveInfoJson;
import com.veldania.souyue.live.model.LiveReviewInfo;
import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.HttpRequest;
import com.veldania.souyue.live.net.req.LiveInfoRequest;
import com.veldania.souyue.live.net.resp.LiveInfoResp;
import com.veldania.souyue.live.utils.ToastUtils;

import core.RequestManager;

/** A live's replay: asks the server for the live's recorded file and plays it on the player screen. */
public class LiveReViewPlayActivity extends BaseActivity implements HttpCallback {

    public static void invoke(Context context, LiveReviewInfo info) {
        Intent intent = new Intent(context, LiveReViewPlayActivity.class);
        // onCreate reads this extra back with getSerializableExtra, so the info must be
        // Serializable.
        intent.putExtra("review", info);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LiveInfoRequest request = new LiveInfoRequest(10018, this);
        // The "review" extra must be present; only its live ID is sent, and the second parameter
        // is an empty string.
        request.setParams(((LiveReviewInfo) getIntent().getSerializableExtra("review")).getLiveId(), "");
        RequestManager.getInstance().send(this, request);
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        LiveInfoJson info = ((LiveInfoResp) request.getResponse()).getLiveInfo();
        // A null or empty list of record URLs is treated like a failed request, so the user sees
        // the same toast and the screen closes.
        if (info.getLiveRecordUrl() == null || info.getLiveRecordUrl().isEmpty()) {
            onHttpError(request);
            return;
        }
        // Only the first record URL is played, and the numeric room ID is passed as a string.
        LivePlayActivity.invoke(this, String.valueOf(info.getRoomId()), info.getLiveRecordUrl().get(0).getUrl());
        // Finishing here keeps this screen off the back stack behind the player.
        finish();
    }

    @Override
    public void onHttpError(HttpRequest request) {
        ToastUtils.show(this, R.string.live_review_none);
        finish();
    }
}
