/*
 * Lets a signed-in user publish a live. A button click checks login and then sends a
 * CreateForeshowRequest built from the title field and the cover passed in. On success it shows a
 * toast, opens LiveMeetingPushActivity with the returned foreshow ID and finishes. The activity is
 * its own click listener and HTTP callback.
 */
package com.veldania.souyue.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.veldania.souyue.live.LiveAccountState;
import com.veldania.souyue.live.R;
import com.veldania.souyue.live.base.BaseActivity;
import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.HttpRequest;
import com.veldania.souyue.live.net.req.CreateForeshowRequest;
import com.veldania.souyue.live.net.resp.CreateMeetLiveResp;
import com.veldania.souyue.live.utils.ToastUtils;

import core.LiveLoginLauncher;
import core.RequestManager;

/** Publishes a live of the signed-in user (its title, with the cover given, as a forecast from now) and starts pushing it. */
public class PublishLiveActivity extends BaseActivity implements View.OnClickListener, HttpCallback {
    /**
     * Extra key for the cover string; invoke writes it and onClick reads it back.
     */
    public static final String EXTRA_COVER = "EXTRA_COVER";
    private EditText titleEdit;

    public static void invoke(Context context, String cover) {
        Intent intent = new Intent(context, PublishLiveActivity.class);
        intent.putExtra(EXTRA_COVER, cover);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_live);
        titleEdit = (EditText) findViewById(R.id.publish_title);
        findViewById(R.id.publish_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Without a login, the click opens the login screen and sends nothing, so the user has to
        // tap again after logging in.
        if (!LiveAccountState.isUserLogin()) {
            LiveLoginLauncher.toLogin(this);
            return;
        }
        String cover = getIntent().getStringExtra(EXTRA_COVER);
        CreateForeshowRequest request = new CreateForeshowRequest(10043, this);
        // The user ID string must parse as a long, or parseLong throws NumberFormatException. The
        // start time is the current time in milliseconds, and the cover fills two parameter
        // positions.
        request.addCreateParams(Long.parseLong(LiveLoginLauncher.getUserId()), titleEdit.getText().toString(), "",
                System.currentTimeMillis(), 1, "", cover, cover, "0");
        RequestManager.getInstance().send(this, request);
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        ToastUtils.show(this, R.string.live_publish_success);
        // The response is cast to CreateMeetLiveResp, and its foreshow ID goes to the push screen
        // before this screen finishes.
        LiveMeetingPushActivity.invoke(this, ((CreateMeetLiveResp) request.getResponse()).getForeshowId());
        finish();
    }

    @Override
    public void onHttpError(HttpRequest request) {
        // On failure only a toast appears, and the screen stays open so the user can press publish
        // again.
        ToastUtils.show(this, R.string.live_publish_failed);
    }
}
