/*
 * Keeps the stream URL in playUrl and on the view. onPause clears only the view, onResume puts
 * playUrl back, and onDestroy clears both.
 */
package managers;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

import callbacks.LivePlayCallback;

/** Plays a live or replay stream on the video view (a stand-in: the view keeps the URL while it plays). */
public final class LivePlayerController {
    private final TXCloudVideoView videoView;
    private final LivePlayCallback callback;
    private String playUrl;

    public LivePlayerController(Activity activity, TXCloudVideoView videoView, LivePlayCallback callback) {
        this.videoView = videoView;
        this.callback = callback;
    }

    public void init() {
        playUrl = null;
    }

    /** With no stream to play the screen is done. */
    public void startPlay(String url) {
        // A null or empty URL finishes the screen and leaves playUrl as it was.
        if (TextUtils.isEmpty(url)) {
            callback.finishActivity();
            return;
        }
        playUrl = url;
        videoView.setStreamUrl(url);
    }

    public void onResume() {
        // Before any startPlay, playUrl is null, so resuming sets no stream.
        videoView.setStreamUrl(playUrl);
    }

    public void onPause() {
        videoView.setStreamUrl(null);
    }

    public void onDestroy() {
        playUrl = null;
        videoView.setStreamUrl(null);
    }
}
