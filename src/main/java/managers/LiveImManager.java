/*
 * enterRoom posts this object to a main-thread handler, and run reports the entry to the callback.
 * quitRoom cancels an entry that has not yet run.
 */
package managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import callbacks.LiveRoomCallback;

/** Enters and quits the live's IM room (a stand-in: no IM service), telling the screen on the main thread. */
public final class LiveImManager implements Runnable {
    private final LiveRoomCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public LiveImManager(Context context, LiveRoomCallback callback) {
        this.callback = callback;
    }

    public void enterRoom() {
        // The entry is posted, not called, so the callback always arrives later on the main
        // thread.
        handler.post(this);
    }

    /** Quitting tells nothing: the push screen quits again on each end. */
    public void quitRoom() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        // Always reports code 0 and success.
        callback.enterIMRoomComplete(0, true);
    }
}
