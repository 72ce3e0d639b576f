/*
 * Runs a landscape, screen-on broadcasting screen. It requests storage, camera, phone-state and
 * audio permissions, then pushes camera video shown in TXCloudVideoView through LivePushManager,
 * while LiveCommentManager shows chat messages and LiveImManager joins the IM room. If the live
 * SDK is already logged in, onCreate asks for the push URL at once; otherwise LiveLoginManager
 * logs in and loginSucc makes that request. getPushUrl records the room number and live id in
 * CurLiveInfo, enters the IM room, starts pushing and hides the loading view that onCreate showed.
 * The exit dialog and forceEndLive report an end type through endLive, then quiteMeetingPush stops
 * everything and finishes once, with exitType as the result code.
 */
package com.veldania.souyue.live.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.veldania.souyue.live.LiveAccountState;
import com.veldania.souyue.live.R;
import com.veldania.souyue.live.base.BaseActivity;
import com.veldania.souyue.live.model.CurLiveInfo;
import com.veldania.souyue.live.model.SynchronizeInfo;
import com.veldania.souyue.live.utils.DensityUtils;
import com.veldania.souyue.live.utils.ToastUtils;
import com.veldania.souyue.live.views.customviews.LiveBlurImageLoadingView;
import com.veldania.souyue.live.views.customviews.MeetingEndDialog;

import managers.LiveCommentManager;
import managers.LiveImManager;
import managers.LivePushManager;
import managers.LiveLoginManager;
import managers.LiveTipsUtils;

import callbacks.LiveRoomCallback;
import callbacks.LivePushCallback;
import callbacks.IMRoomCallback;
import callbacks.LiveMemberCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播推流界面
 */
public class LiveMeetingPushActivity extends BaseActivity implements View.OnClickListener, LiveRoomCallback, LivePushCallback,IMRoomCallback,LiveMemberCallback{

    private static final String TAG = LiveMeetingPushActivity.class.getName();
    private TXCloudVideoView videoView;
    private LivePushManager pushManager;
    private LiveCommentManager commentManager;
    private ImageView commentImageView,flashImageView;
    private TextView memberCountView;
    private TextView wallTimeView;
    private TextView cameraTextView;
    /**
     * Read from the "mForeShowId" extra, defaulting to 0 when the extra is absent. It is passed to
     * requestPushUrl and to every endLive call.
     */
    private int foreShowId;
    private ListView msgListView;
    /**
     * Starts false, meaning rear, in onCreate and is flipped on each camera click; the camera
     * label and the flash button both depend on it.
     */
    private boolean frontCamera;
    /**
     * 直播地址
     */
    private String pushUrl;
    private LiveImManager imManager;
    private LiveLoginManager loginManager;
    private LiveBlurImageLoadingView loadingView;
    /**
     * From an Activity the screen starts for a result with request code 10012, so the caller
     * receives exitType via setResult; from any other context it starts without a result.
     */
    public static void invoke(Context context,int mForeShowId){
        Intent intent = new Intent(context, LiveMeetingPushActivity.class);
        intent.putExtra("mForeShowId",mForeShowId);
        if (context instanceof Activity){
            ((Activity)context).startActivityForResult(intent,10012);
        }else{
            context.startActivity(intent);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws, so it comes
        // first after super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // 横屏模式
        setContentView(R.layout.activity_meetingpush);
        videoView = (TXCloudVideoView) findViewById(R.id.video_view);
        cameraTextView = (TextView) findViewById(R.id.meeting_camara);
        memberCountView = (TextView) findViewById(R.id.meeting_push_member);
        wallTimeView = (TextView) findViewById(R.id.meeting_push_time);
        commentImageView = (ImageView) findViewById(R.id.meeting_comment_iv);
        flashImageView = (ImageView) findViewById(R.id.meeting_flash_iv);
        msgListView = (ListView) findViewById(R.id.im_msg_listview);
        // A transparent cache colour hint keeps the list from painting an opaque background over
        // the video while it scrolls.
        msgListView.setCacheColorHint(0);
        msgListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        loadingView = (LiveBlurImageLoadingView) findViewById(R.id.live_blur_loading);

        // Stretches the message list to the full screen width in pixels; the cast relies on the
        // list's parent being a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) msgListView.getLayoutParams();
        layoutParams.width = DensityUtils.getScreenWidth(this);
        msgListView.setLayoutParams(layoutParams);

        // Runtime permission checks apply only from API 23; earlier versions grant these
        // permissions at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> lackedPermission = new ArrayList<String>();
            if (!(ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED)) {
                lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (!(ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager
                    .PERMISSION_GRANTED)) {
                lackedPermission.add(Manifest.permission.CAMERA);
            }

            if (!(ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager
                    .PERMISSION_GRANTED)) {
                lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
            }

            if (!(ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager
                    .PERMISSION_GRANTED)) {
                lackedPermission.add(Manifest.permission.RECORD_AUDIO);
            }

            // Requests only the permissions still missing, with request code 0x02. The request is
            // asynchronous, so onCreate goes on setting up pushing without waiting for the answer.
            if (!(lackedPermission.size() == 0)) {
                String[] requestPermissions = new String[lackedPermission.size()];
                lackedPermission.toArray(requestPermissions);
                ActivityCompat.requestPermissions(this, requestPermissions, 0x02);
            }
        }


        findViewById(R.id.btn_back).setOnClickListener(this);
        flashImageView.setOnClickListener(this);
        cameraTextView.setOnClickListener(this);
        commentImageView.setOnClickListener(this);
        frontCamera = false;
        // Called after frontCamera is set to false so the label first marks the rear camera.
        refreshCameraText();

        foreShowId = getIntent().getIntExtra("mForeShowId",0);
        pushManager = new LivePushManager(context,videoView);
        pushManager.setCallback(this);
        imManager = new LiveImManager(context,this);
        commentManager = new LiveCommentManager(context,msgListView);
        commentManager.init();
        commentManager.setCallback(this);

        //开启推流
        if(LiveAccountState.isSdkLogin()) {
            startPushRoom();
        }else{
            loginManager = new LiveLoginManager(this,this);
            loginManager.login(false);
        }
        // Shows loading type 1; getPushUrl hides it with the same type once the push starts.
        showLoadingView(true,1);
    }

    /**
     * Type 1 shows the generic text, type 2 shows host or viewer text depending on
     * LiveAccountState.isHost, type 3 shows host-leave text, and any other type shows empty text.
     * A show call is ignored while the view is visible, and a hide works only for the type stored
     * in the tag. For example, after showLoadingView(true,2), a showLoadingView(false,1) leaves
     * the view visible.
     */
    public void showLoadingView(boolean show, int type) {
        if (show) {
            if (loadingView.getVisibility() != View.VISIBLE) {
                String notificationText = "";
                if (type == 1) {
                    notificationText = getString(R.string.live_loading);
                } else if (type == 2) {
                    if (LiveAccountState.isHost()) {
                        notificationText = getString(R.string.live_loading_host);
                    } else {
                        notificationText = getString(R.string.live_loading_viewer);
                    }
                } else if (type == 3) {
                    notificationText = getString(R.string.live_loading_hostleave);
                }
                if(!TextUtils.isEmpty(CurLiveInfo.getHostAvator())){
                    CurLiveInfo.getHostAvator();
                }
                loadingView.setLoadingState(View.VISIBLE, null,notificationText);
                loadingView.setTag(type);
            }
        } else {
            if (loadingView.getVisibility() == View.VISIBLE) {
                Object tag = loadingView.getTag();
                // The cast holds because this method only ever stores an Integer type or null in
                // the tag.
                if (tag != null && ((Integer) tag).intValue() == type) {
                    loadingView.setLoadingState(View.GONE, null,"");
                    loadingView.setTag(null);
                }
            }
        }
    }


    /**
     * Reached from onCreate or loginSucc; the server's answer arrives through getPushUrl.
     */
    private void startPushRoom() {
        pushManager.requestPushUrl(foreShowId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        pushManager.onResume();
        commentManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pushManager.onPause();
        commentManager.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        pushManager.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pushManager.onDestroy();
        commentManager.onDestroy();
        // The comment manager gets its lifecycle onDestroy first and release after it.
        commentManager.release();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.btn_back){
            showExitDialog();
        }else if(id == R.id.meeting_camara){
            // The flag is flipped before switchCamera so the label updates at once.
            frontCamera = !frontCamera;
            refreshCameraText();
            pushManager.switchCamera();
        }else if(id == R.id.meeting_flash_iv){
            // The flash is refused with a toast while the front camera is active; otherwise the
            // icon is chosen from toggleFlash's boolean return value.
            if(frontCamera){
                ToastUtils.show(context,"当前为前置摄像头");
            }else {
                flashImageView.setImageResource(pushManager.toggleFlash() ? R.drawable.live_push_frash_nor : R.drawable.live_push_frash_pre);
            }
        }else if(id == R.id.meeting_comment_iv){
            commentManager.toggleComment();
            commentImageView.setImageResource(commentManager.isCommentOpen() ? R.drawable.btn_live_meeting_commit_open : R.drawable
                    .btn_live_meeting_commit_close);
        }
    }

    /**
     * Builds an HTML string whose font tag colours the active camera red, then renders it with
     * Html.fromHtml.
     */
    private void refreshCameraText() {
        String cameraTxt;
        if(frontCamera){
            cameraTxt = "摄像头:<font color='#FF0000'>前置</font>/后置";
        }else{
            cameraTxt = "摄像头:前置/<font color='#FF0000'>后置</font>";
        }
        cameraTextView.setText(Html.fromHtml(cameraTxt));
    }

    @Override
    public void onBackPressed() {
        // The back key opens the end dialog instead of finishing directly.
        showExitDialog();
    }

    /**
     * The comment, push and IM room are stopped on every call, but quitHandled lets setResult and
     * finish run only once, even when several exit paths reach here.
     */
    public void quiteMeetingPush() {
        commentManager.stop();
        pushManager.stopPush();
        imManager.quitRoom();
        if(!quitHandled){
            quitHandled = true;
            setResult(exitType);
            finish();
        }
    }

    /**
     * Created lazily on first use and then reused, so its listener is attached only once.
     */
    private MeetingEndDialog exitDialog;

    private boolean quitHandled = false;

    /**
     * Holds the dialog's choice, or 2 or 3 from forceEndLive, and becomes the result code. It
     * stays 0 if neither of these ran.
     */
    private int exitType;

    /**
     * Set only by the dialog's choice, not by forceEndLive, and reported through isAlreadyExits.
     */
    private boolean alreadyExited;

    private void showExitDialog(){
        if(exitDialog == null){
            exitDialog = new MeetingEndDialog(context);
            exitDialog.setEndListener(new MeetingEndDialog.EndChoiceListener() {
                @Override
                public void onChoice(int choice) {
                    exitType = choice;
                    pushManager.endLive(foreShowId,choice,"");
                    alreadyExited = true;
                    quiteMeetingPush();
                }
            });
        }
        // Showing a dialog on a finishing activity can fail with a bad window token, and a second
        // show is pointless, so both cases are skipped.
        if(!exitDialog.isShowing() && !isFinishing()){
            exitDialog.show();
        }
    }

    @Override
    public void loginSucc() {
        startPushRoom();
    }

    @Override
    public void loginFail() {
        // On login failure the push URL is never requested: a toast is shown and the login manager
        // logs out, so the loading view stays up.
        ToastUtils.show(context, LiveTipsUtils.formatTips(LiveMeetingPushActivity.this, getString
                (R.string.live_end_tips_loginout), 1));
        loginManager.logout();
    }

    @Override
    public void updateWallTime(long millisUntilFinished) {
        // The remaining time in milliseconds is formatted by LivePushManager.formatTime.
        wallTimeView.setText(LivePushManager.formatTime(millisUntilFinished));
    }

    @Override
    public void getPushUrl(String liveId,int roomId, String url) {
        // CurLiveInfo is filled before enterRoom, so the room number and live id are already set
        // when the IM room is joined.
        CurLiveInfo.setRoomNum(roomId);
        CurLiveInfo.setLiveId(liveId);
        imManager.enterRoom();
        pushUrl = url;
        LivePushManager.checkPushSupported();
        pushManager.startPush(pushUrl);
        showLoadingView(false,1);
    }

    @Override
    public void finishPush() {
        quiteMeetingPush();
    }

    @Override
    public void pushHasStart() {

    }

    @Override
    public void enterRoomComplete(int id_status, boolean succ) {

    }

    @Override
    public void quiteRoomComplete(int id_status, boolean succ) {

    }

    @Override
    public void enterIMRoomComplete(int id_status, boolean succ) {
        // The comment manager is notified whatever the status or success flag.
        commentManager.onIMRoomEntered();
    }

    public void quiteIMRoomComplete(int id_status,boolean succ) {
        // Shows the status in a toast, then ends the screen through finishPush and
        // quiteMeetingPush.
        ToastUtils.show(context,LiveTipsUtils.formatTips(context,getString(R.string.live_end_room_no_exit), id_status));
        finishPush();
    }

    @Override
    public void memberQuiteLive(String[] ids) {

    }

    @Override
    public void memberJoinLive(String[] ids) {

    }

    @Override
    public void alreadyInLive(String[] ids) {

    }

    @Override
    public void enterRoomFiled(int status) {

    }

    @Override
    public void leaveRoom(boolean success) {

    }

    @Override
    public void doMemberIn(int watchCount) {
        memberCountView.setText("直播中("+watchCount+"观众)");
    }

    @Override
    public void synchronizeInfo(SynchronizeInfo synchronizeInfo) {
        // Zero or negative values are ignored, so a sync that lacks a count or time span keeps the
        // values already shown and set.
        if(synchronizeInfo.getWatchCount() > 0){
            memberCountView.setText("直播中("+synchronizeInfo.getWatchCount()+"观众)");
            commentManager.setWatchCount(synchronizeInfo.getWatchCount());
        }
        if(synchronizeInfo.getTimeSpan() > 0){
            pushManager.setTimeSpan(synchronizeInfo.getTimeSpan());
        }
    }

    @Override
    public void forceEndLive(int endType) {
        // endType 0 maps to 2 and endType 1 maps to 3; any other endType keeps the previous
        // exitType, which is 0 if none was set.
        if(endType == 0){
            exitType = 2;
        }else if(endType == 1){
            exitType = 3;
        }
        pushManager.endLive(foreShowId,exitType,"");
        quiteMeetingPush();
    }

    @Override
    public boolean isAlreadyExits() {
        return alreadyExited;
    }
}
