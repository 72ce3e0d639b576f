/*
 * Plays a live stream in portrait with the screen kept on. invoke passes the play URL and room id
 * as extras, and onCreate hands the URL to LivePlayerController, which renders into
 * TXCloudVideoView and receives the activity's resume, pause and destroy calls. When the live SDK
 * is not logged in, onCreate starts a login through LiveLoginManager but begins playback
 * immediately rather than waiting for it. The login, room and member callbacks have empty bodies;
 * of the callbacks, only finishActivity acts, by closing the screen.
 */
package com.veldania.souyue.live.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.veldania.souyue.live.LiveAccountState;
import com.veldania.souyue.live.R;
import com.veldania.souyue.live.base.BaseActivity;

import managers.LiveImManager;
import managers.LivePlayerController;
import managers.LiveLoginManager;

import callbacks.LiveRoomCallback;
import callbacks.LivePlayCallback;
import callbacks.LiveMemberCallback;

/**
 * 播放界面
 */
public class LivePlayActivity extends BaseActivity implements LiveRoomCallback, LivePlayCallback,LiveMemberCallback{

    private static final String TAG = LivePlayActivity.class.getName();

    private TXCloudVideoView videoView;
    private LivePlayerController playerController;
    private String playUrl;
    private LiveImManager imManager;
    private String roomId;
    private LiveLoginManager loginManager;

    /**
     * The extra keys "PlayUrl" and "RoomId" must match the ones onCreate reads back.
     */
    public static void invoke(Context context,String roomId,String playUrl){
        Intent intent = new Intent(context,LivePlayActivity.class);
        intent.putExtra("PlayUrl",playUrl);
        intent.putExtra("RoomId",roomId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, which Android enforces.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 竖屏模式
        setContentView(R.layout.activity_play);
        videoView = (TXCloudVideoView) findViewById(R.id.video_view);
        imManager = new LiveImManager(context,this);
        if(!LiveAccountState.isSdkLogin()) {
            loginManager = new LiveLoginManager(this, this);
            loginManager.login(false);
        }
        // The activity is passed in as the callback, which is how the controller reaches
        // finishActivity.
        playerController = new LivePlayerController(this,videoView,this);
        playUrl = getIntent().getStringExtra("PlayUrl");
        roomId = getIntent().getStringExtra("RoomId");
        // init runs before startPlay, with the URL read from the intent; a missing extra yields
        // null.
        playerController.init();
        playerController.startPlay(playUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle call is forwarded to the controller after the superclass call.
        playerController.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        playerController.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        playerController.onDestroy();
    }

    /**
     * Lets the player controller close the screen.
     */
    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void loginSucc() {

    }

    @Override
    public void loginFail() {

    }

    @Override
    public void enterRoomComplete(int id_status, boolean succ) {

    }

    @Override
    public void quiteRoomComplete(int id_status, boolean succ) {

    }

    @Override
    public void enterIMRoomComplete(int id_status, boolean succ) {

    }

    public void quiteIMRoomComplete(int id_status, boolean succ) {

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
}
