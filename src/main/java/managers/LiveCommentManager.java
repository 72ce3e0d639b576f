/*
 * Polls the live's comments into the list, one request at a time. init must run first because it
 * creates the adapter. Polling starts on onIMRoomEntered and restarts on onResume, and each reply
 * or error schedules the next fetch only while both entered and resumed are true. onPause and stop
 * cancel the pending fetch.
 */
package managers;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.veldania.souyue.live.R;
import com.veldania.souyue.live.model.ChatEntity;
import com.veldania.souyue.live.model.CurLiveInfo;
import com.veldania.souyue.live.model.LiveCommentListInfos;
import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.HttpRequest;
import com.veldania.souyue.live.net.req.LiveCommentListRequest;

import callbacks.IMRoomCallback;
import core.RequestManager;

/**
 * The comments of the live being pushed, in the list given: from entering the IM room, the new
 * ones fetched every few seconds while the screen is in front; the list can be hidden.
 */
public final class LiveCommentManager implements HttpCallback, Runnable {
    private static final long POLL_MILLIS = 5000;
    private final Context context;
    private final ListView listView;
    private final Handler handler = new Handler();
    /**
     * Created in init. Replies and release use it, so init must come before any of them.
     */
    private ArrayAdapter<ChatEntity> adapter;
    /** The room's news (watchers, figures, forced end); the IM stand-in sends none. */
    private IMRoomCallback callback;
    /**
     * Set by onIMRoomEntered and cleared by stop. Together with resumed it gates pollLater.
     */
    private boolean entered;
    private boolean resumed;
    /**
     * Id of the last comment appended, sent as the cursor so each fetch asks only for later
     * comments. It starts at 0.
     */
    private long lastId;

    public LiveCommentManager(Context context, ListView listView) {
        this.context = context;
        this.listView = listView;
    }

    public void init() {
        adapter = new ArrayAdapter<ChatEntity>(context, R.layout.item_live_chat);
        listView.setAdapter(adapter);
    }

    public void setCallback(IMRoomCallback callback) {
        this.callback = callback;
    }

    public void onIMRoomEntered() {
        entered = true;
        run();
    }

    public void onResume() {
        resumed = true;
        if (entered) {
            // Before the room is entered, resuming only records the flag, and onIMRoomEntered
            // starts the first fetch.
            run();
        }
    }

    public void onPause() {
        resumed = false;
        // A reply already in flight is still appended, but with resumed false it schedules no
        // further fetch.
        handler.removeCallbacks(this);
    }

    public void stop() {
        entered = false;
        handler.removeCallbacks(this);
    }

    public void onDestroy() {
        stop();
    }

    public void release() {
        adapter.clear();
    }

    public void toggleComment() {
        listView.setVisibility(isCommentOpen() ? View.GONE : View.VISIBLE);
    }

    public boolean isCommentOpen() {
        return listView.getVisibility() == View.VISIBLE;
    }

    /** The list shows no count. */
    public void setWatchCount(int watchCount) {
    }

    /** Fetches the comments after the last one shown. */
    @Override
    public void run() {
        // Removing any queued run first keeps at most one pending fetch when run is called
        // directly.
        handler.removeCallbacks(this);
        LiveCommentListRequest request = new LiveCommentListRequest(10033, this);
        request.addCommentParams(CurLiveInfo.getLiveId(), "20", String.valueOf(lastId));
        RequestManager.getInstance().send(context, request);
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        // Comments are appended in reply order, and lastId ends as the last one's id. An empty
        // list leaves lastId as it was.
        for (ChatEntity comment : ((LiveCommentListInfos) request.getResponse()).getCommentList()) {
            adapter.add(comment);
            lastId = comment.getCommentId();
        }
        pollLater();
    }

    @Override
    public void onHttpError(HttpRequest request) {
        // After a failure the next fetch uses the same cursor.
        pollLater();
    }

    /** Asks again later while the room is open and the screen in front. */
    private void pollLater() {
        if (entered && resumed) {
            // A reply at time t brings the next fetch at t plus 5 s, if the gates still hold.
            handler.postDelayed(this, POLL_MILLIS);
        }
    }
}
