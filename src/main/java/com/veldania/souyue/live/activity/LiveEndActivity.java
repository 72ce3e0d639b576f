/*
 * Shows the screen after a live broadcast ends: the host's avatar, name and viewer count, with two
 * buttons whose roles depend on whether the current account is the anchor. onCreate fills the
 * views from the static CurLiveInfo, first overwriting its host fields when an anchorInfo extra is
 * present. It then sends an end-status request and, for viewers only, a follow-info request.
 * onHttpResponse matches the answers by request id and updates the follow button, the review
 * button and the count. Clicks are throttled by a static two-second window, and a static launched
 * flag blocks a second launch until onDestroy clears it together with CurLiveInfo.
 */
package com.veldania.souyue.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.ZSImageView;
import com.facebook.drawee.uil.g_2;
import com.veldania.souyue.live.LiveAccountState;
import com.veldania.souyue.live.R;
import com.veldania.souyue.live.base.RightSwipeActivity;
import com.veldania.souyue.live.model.CurLiveInfo;
import com.veldania.souyue.live.model.LiveAnchorInfo;
import com.veldania.souyue.live.model.LiveReviewInfo;
import com.veldania.souyue.live.model.MySelfInfo;
import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.HttpRequest;
import com.veldania.souyue.live.net.req.FansInfoRequest;
import com.veldania.souyue.live.net.req.LiveDeleteRequest;
import com.veldania.souyue.live.net.req.LiveEndStatusRequest;
import com.veldania.souyue.live.net.req.FollowRequest;
import com.veldania.souyue.live.net.resp.LiveEndStatusResp;
import com.veldania.souyue.live.net.resp.LiveUserInfoResp;
import com.veldania.souyue.live.utils.ToastUtils;
import com.veldania.souyue.live.utils.ThemeUtils;

import ui.ShareHelper;

import core.RequestManager;
import core.LiveLoginLauncher;

public class LiveEndActivity extends RightSwipeActivity implements View.OnClickListener, HttpCallback {
    /**
     * Static, so one click window is shared by every instance; it starts at 0, so the first click
     * is always accepted.
     */
    private static long lastClickTime;
    /**
     * Set by either invoke and cleared only in onDestroy; while it is true, both invoke methods do
     * nothing.
     */
    private static boolean launched = false;
    private LiveAnchorInfo anchorInfo;
    private ImageView bgView;
    private ZSImageView avatarView;
    private TextView cancelButton;
    /**
     * 0 sends an "add" follow on click, and any other value sends "del"; only the 10013, 10014 and
     * 10019 responses change it.
     */
    private int followStatus;
    private TextView followButton;
    /**
     * Stays false until the 10024 response reports a replay, so review clicks before that answer
     * are ignored.
     */
    private boolean hasReview;
    private ShareHelper loader;
    private TextView reviewButton;
    private String title;
    private TextView userNameView;
    private TextView userNumView;

    /**
     * Carries no anchor info, so onCreate shows whatever host CurLiveInfo already holds. If called
     * twice before the first screen is destroyed, only one screen opens.
     */
    public static void invoke(Context mContext, String title) {
        if (!launched) {
            Intent intent = new Intent(mContext, LiveEndActivity.class);
            intent.putExtra("title", title);
            mContext.startActivity(intent);
            launched = true;
        }
    }

    public static void invoke(Context mContext, String title, LiveAnchorInfo info) {
        if (!launched) {
            Intent intent = new Intent(mContext, LiveEndActivity.class);
            intent.putExtra("title", title);
            // With a null info the extra is omitted, getSerializableExtra returns null, and
            // CurLiveInfo keeps its current host.
            if (info != null) {
                intent.putExtra("anchorInfo", info);
            }
            mContext.startActivity(intent);
            launched = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_live_detail);
        this.title = getIntent().getStringExtra("title");
        this.anchorInfo = (LiveAnchorInfo) getIntent().getSerializableExtra("anchorInfo");
        this.avatarView = (ZSImageView) findViewById(R.id.iv_member_icon);
        this.cancelButton = (TextView) findViewById(R.id.btn_cancel);
        this.followButton = (TextView) findViewById(R.id.live_follow_btn);
        this.followButton.setBackground(ThemeUtils.createRoundBackground(ThemeUtils.getThemeColor(this), ThemeUtils.getThemeColor(this), 10));
        // Same theme-coloured rounded shape as the follow button, except its first colour argument
        // is 0.
        this.cancelButton.setBackground(ThemeUtils.createRoundBackground(0, ThemeUtils.getThemeColor(this), 10));
        this.userNameView = (TextView) findViewById(R.id.live_user_name);
        this.userNumView = (TextView) findViewById(R.id.live_user_num);
        this.reviewButton = (TextView) findViewById(R.id.live_user_review);
        this.bgView = (ImageView) findViewById(R.id.bgView);
        ((TextView) findViewById(R.id.livehasend)).setTextColor(ThemeUtils.getThemeColor(this));
        this.cancelButton.setOnClickListener(this);
        this.followButton.setOnClickListener(this);
        this.avatarView.setOnClickListener(this);
        this.reviewButton.setOnClickListener(this);
        // Later reads of the avatar and name, the request parameters and the review info all take
        // the host from CurLiveInfo. Seeding it here makes them use this anchor.
        if (this.anchorInfo != null) {
            CurLiveInfo.setHostID(this.anchorInfo.getUserId());
            CurLiveInfo.setHostName(this.anchorInfo.getNickname());
            CurLiveInfo.setHostAvator(this.anchorInfo.getUserImage());
        }
        this.avatarView.a(CurLiveInfo.getHostAvator(), g_2.e(this,
                R.drawable.live_default_head_big));
        this.userNameView.setText(CurLiveInfo.getHostName());
        // Shows the member count until the 10024 response replaces it with the watch count;
        // "".concat("人") is just "人".
        this.userNumView.setText(String.valueOf(CurLiveInfo.getMembers()) + "".concat("人"));
        // For the anchor, the follow button acts as a back button and the cancel button deletes
        // the replay. For a viewer, the follow button toggles the follow and the cancel button
        // goes back.
        if (LiveAccountState.isAnchor()) {
            this.followButton.setText("返回");
            this.followButton.setTextColor(getResources().getColor(R.color.white));
            this.cancelButton.setText("删除回放视频");
        } else {
            this.followButton.setText("关注主播");
            this.followButton.setTextColor(getResources().getColor(R.color.white));
            this.cancelButton.setText("返回");
        }
        this.loader = new ShareHelper(this);
        // The background gets the default error image only when a host avatar is set; the try
        // block just calls the getter.
        if (!TextUtils.isEmpty(CurLiveInfo.getHostAvator())) {
            try {
                CurLiveInfo.getHostAvator();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.bgView.setImageResource(R.drawable.live_skip_default_error_bg);
        }
        // Built after CurLiveInfo is seeded, because its parameters are read from it; id 10024
        // selects its branch in onHttpResponse.
        LiveEndStatusRequest request = new LiveEndStatusRequest(10024, this);
        request.setParams(CurLiveInfo.getLiveId(), CurLiveInfo.getHostID());
        RequestManager.getInstance().addRequest(mContext, request);
        // For the anchor the follow button is a back button, so no follow state is fetched.
        if (!LiveAccountState.isAnchor()) {
            doGetUserFollowInfo();
        }
    }

    /**
     * Its answer arrives in onHttpResponse as id 10019 and sets both the button label and
     * followStatus.
     */
    public void doGetUserFollowInfo() {
        FansInfoRequest request = new FansInfoRequest(10019, this);
        request.addFanParams(MySelfInfo.getInstance().getId(), CurLiveInfo.getHostID(), CurLiveInfo.getLiveId());
        RequestManager.getInstance().addRequest(mContext, request);
    }

    @Override
    public void onClick(View btn) {
        // Any click less than 2000 ms after the last accepted click is dropped, whichever button
        // it hit.
        if (!isFastDoubleClick()) {
            if (btn.getId() == this.followButton.getId()) {
                String hostID;
                if (LiveAccountState.isAnchor()) {
                    finish();
                } else if (LiveAccountState.isLogin()) {
                    FollowRequest request;
                    // The label does not change here; it changes only when the 10013 or 10014
                    // response arrives, and an error leaves it as it was.
                    if (this.followStatus == 0) {
                        hostID = CurLiveInfo.getHostID();
                        request = new FollowRequest(10013, this);
                        request.setParams(MySelfInfo.getInstance().getId(), hostID, "add");
                        RequestManager.getInstance().addRequest(this, request);
                    } else {
                        hostID = CurLiveInfo.getHostID();
                        request = new FollowRequest(10014, this);
                        request.setParams(MySelfInfo.getInstance().getId(), hostID, "del");
                        RequestManager.getInstance().addRequest(this, request);
                    }
                } else {
                    touristToLogin();
                }
            } else if (btn.getId() != this.cancelButton.getId()) {
                if (btn.getId() == this.reviewButton.getId()) {
                    if (this.hasReview) {
                        LiveReviewInfo liveInfo = new LiveReviewInfo();
                        liveInfo.setLiveId(CurLiveInfo.getLiveId());
                        liveInfo.setLiveBg(CurLiveInfo.getHostAvator());
                        liveInfo.setShortUrl(CurLiveInfo.getShareShortUrl());
                        liveInfo.setTitle(this.title);
                        liveInfo.setAnchorInfo(new LiveAnchorInfo(CurLiveInfo.getHostID(), CurLiveInfo.getHostName(),
                                CurLiveInfo.getHostAvator()));
                        LiveReViewPlayActivity.invoke(mContext, liveInfo);
                    }
                } else if (btn.getId() == this.avatarView.getId() && !TextUtils.isEmpty(CurLiveInfo.getHostID())) {
                    LiveLoginLauncher.showUserHome(mContext, Long.parseLong(CurLiveInfo.getHostID()));
                }
            } else if (LiveAccountState.isAnchor()) {
                LiveDeleteRequest deleteRequest = new LiveDeleteRequest(10021, this);
                deleteRequest.setParams(MySelfInfo.getInstance().getId(), CurLiveInfo.getLiveId());
                RequestManager.getInstance().addRequest(mContext, deleteRequest);
            } else {
                finish();
            }
        }
    }

    /**
     * Rejected clicks do not move the window. Example: with the last accepted click at 10000, a
     * click at 11500 gives 1500 and returns true. A click at 12000 gives 2000, returns false and
     * stores 12000.
     */
    public static boolean isFastDoubleClick() {
        boolean fastClick = true;
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD >= 2000L) {
            lastClickTime = time;
            fastClick = false;
        }
        return fastClick;
    }

    @Override
    protected void onStart() {
        super.onStart();
        setStateBarColor(getResources().getColor(R.color.black));
    }

    @Override
    protected void onDestroy() {
        // launched is reset only after teardown, so a new invoke can open the screen again.
        CurLiveInfo.clearMemoryData();
        super.onDestroy();
        launched = false;
    }

    public void touristToLogin() {
        LiveLoginLauncher.toLogin(this);
        finish();
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        // Used only by the 10024 branch; every other case returns first.
        int reviewVisibility = View.VISIBLE;
        switch (request.getRequestId()) {
            case 10013:
                ToastUtils.show(mContext, getString(R.string.live_follow_success));
                this.followButton.setText("已关注");
                this.followButton.setTextColor(getResources().getColor(R.color.dullred_34));
                this.followStatus = 1;
                return;
            case 10014:
                ToastUtils.show(mContext, getString(R.string.live_cancel_follow_success));
                this.followButton.setText("关注主播");
                this.followButton.setTextColor(getResources().getColor(R.color.white));
                this.followStatus = 0;
                return;
            case 10019:
                // An isFollow of 0 means not followed; any other value is shown as followed.
                if (((LiveUserInfoResp) request.getResponse()).getIsFollow() == 0) {
                    this.followButton.setText("关注主播");
                    this.followButton.setTextColor(getResources().getColor(R.color.white));
                    this.followStatus = 0;
                    return;
                }
                this.followButton.setText("已关注");
                this.followButton.setTextColor(getResources().getColor(R.color.dullred_34));
                this.followStatus = 1;
                return;
            case 10021:
                ToastUtils.show(this, R.string.live_delete_success);
                finish();
                return;
            case 10024:
                LiveEndStatusResp resp = (LiveEndStatusResp) request.getResponse();
                // Re-labels the follow button from the status response but leaves followStatus
                // untouched.
                if (LiveAccountState.isAnchor()) {
                    this.followButton.setText("返回");
                    this.followButton.setTextColor(getResources().getColor(R.color.white));
                } else if (resp.getIsFollow() == 0) {
                    this.followButton.setText("关注主播");
                    this.followButton.setTextColor(getResources().getColor(R.color.white));
                } else {
                    this.followButton.setText("已关注");
                    this.followButton.setTextColor(getResources().getColor(R.color.dullred_34));
                }
                // Only the value 1 counts as having a replay; every other value hides the review
                // button.
                if (resp.getIsHaveBack() == 1) {
                    this.hasReview = true;
                } else {
                    this.hasReview = false;
                }
                if (!this.hasReview) {
                    // The review button keeps no space when there is no replay.
                    reviewVisibility = View.GONE;
                }
                this.reviewButton.setVisibility(reviewVisibility);
                this.userNumView.setText(String.valueOf(resp.getWatchCount()) + "".concat("人"));
                return;
            default:
                return;
        }
    }

    /**
     * Failures of 10019 and 10024 fall to default, so the labels set in onCreate stay; a failed
     * delete still closes the screen.
     */
    @Override
    public void onHttpError(HttpRequest request) {
        switch (request.getRequestId()) {
            case 10013:
                ToastUtils.show(mContext, getString(R.string.live_follow_fail));
                return;
            case 10014:
                ToastUtils.show(mContext, getString(R.string.live_cancel_follow_fail));
                return;
            case 10021:
                ToastUtils.show(this, R.string.live_delete_failed);
                finish();
                return;
            default:
                return;
        }
    }
}
