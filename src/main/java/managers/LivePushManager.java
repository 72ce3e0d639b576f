/*
 * Drives a push from start to end. requestPushUrl asks the server to create the live, and the
 * reply hands liveId, roomId and URL to callback.getPushUrl. The caller then calls startPush,
 * which starts a one-second ticker reporting elapsed time. stopPush or onDestroy ends the ticker,
 * and endLive reports a pause or stop to the server. setCallback must come before all of these.
 */
package managers;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.veldania.souyue.live.model.MySelfInfo;
import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.HttpRequest;
import com.veldania.souyue.live.net.req.ForeshowStatusUpdateRequest;
import com.veldania.souyue.live.net.req.LiveCreateRequest;
import com.veldania.souyue.live.net.resp.PushCreateResp;

import callbacks.LivePushCallback;
import core.RequestManager;

/**
 * The anchor's push: the push URL from the live server's create reply, the stream on the video view
 * (a stand-in camera: the view keeps the URL while it pushes), the time since it began, the end.
 */
public final class LivePushManager implements HttpCallback, Runnable {
    private final Context context;
    private final TXCloudVideoView videoView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The reply handlers and startPush call it without a null check, so it must be set first.
     */
    private LivePushCallback callback;
    private boolean flashOn;
    /**
     * Base on the elapsedRealtime clock, so clock changes by the user don't skew the reported
     * time. Elapsed time is now minus startTime.
     */
    private long startTime;

    public LivePushManager(Context context, TXCloudVideoView videoView) {
        this.context = context;
        this.videoView = videoView;
    }

    public void setCallback(LivePushCallback callback) {
        this.callback = callback;
    }

    /** Makes the live of the forecast on the server, which answers with the push URL. */
    public void requestPushUrl(int foreshowId) {
        LiveCreateRequest request = new LiveCreateRequest(10015, this);
        request.addCreateParams(context, "", "", "", 0, String.valueOf(foreshowId));
        RequestManager.getInstance().send(context, request);
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        PushCreateResp resp = (PushCreateResp) request.getResponse();
        callback.getPushUrl(resp.getLiveId(), resp.getRoomId(), resp.getPushUrl());
    }

    /** No live made: the push ends. */
    @Override
    public void onHttpError(HttpRequest request) {
        callback.finishPush();
    }

    public void startPush(String url) {
        videoView.setStreamUrl(url);
        startTime = SystemClock.elapsedRealtime();
        // The first tick comes after one second, and each run posts the next, a chain that only
        // stopPush breaks.
        handler.postDelayed(this, 1000);
        // The callback hears of the start only after the stream is set and the ticker is
        // scheduled.
        callback.pushHasStart();
    }

    public void stopPush() {
        handler.removeCallbacks(this);
        videoView.setStreamUrl(null);
    }

    /** Ticks the wall clock each second while pushing. */
    @Override
    public void run() {
        callback.updateWallTime(SystemClock.elapsedRealtime() - startTime);
        handler.postDelayed(this, 1000);
    }

    /** The live's length as the server knows it, in seconds. */
    public void setTimeSpan(long timeSpan) {
        // A timeSpan of 90 moves the base 90 000 ms back, so the next tick reports about 91 000
        // ms, shown as 00:01:31.
        startTime = SystemClock.elapsedRealtime() - timeSpan * 1000;
    }

    public void switchCamera() {
        // Switching the camera turns the flash flag off, so the next toggleFlash returns true.
        flashOn = false;
    }

    public boolean toggleFlash() {
        flashOn = !flashOn;
        return flashOn;
    }

    /** Tells the server the live is paused (2) or stopped (3). */
    public void endLive(int foreshowId, int operateType, String message) {
        // The null listener means the server's answer is not reported to anyone.
        ForeshowStatusUpdateRequest request = new ForeshowStatusUpdateRequest(10035, null);
        request.addStatusParams(MySelfInfo.getInstance().getId(), String.valueOf(foreshowId), operateType, message);
        RequestManager.getInstance().send(context, request);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        stopPush();
    }

    /** HH:mm:ss */
    public static String formatTime(long millis) {
        long seconds = millis / 1000;
        // 3 725 000 ms is 3725 s, which gives "01:02:05". Hours are not capped, so 90 000 s gives
        // "25:00:00".
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** Pushing needs the hardware encoder of API 18 and later. */
    public static boolean checkPushSupported() {
        return Build.VERSION.SDK_INT >= 18;
    }
}
