/*
 * login takes the host app's sign-in state, stores it as the SDK state and reports success or
 * failure on the main thread. logout clears that state.
 */
package managers;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.veldania.souyue.live.LiveAccountState;

import callbacks.LiveRoomCallback;

/**
 * Signs the user in to the live video SDK (a stand-in: it takes the host app's user), telling the
 * screen on the main thread.
 */
public final class LiveLoginManager {
    private final LiveRoomCallback callback;

    public LiveLoginManager(Activity activity, LiveRoomCallback callback) {
        this.callback = callback;
    }

    /** Fails for a guest of the host app. */
    public void login(boolean relogin) {
        // Read once, so the posted callback reports the state as it was when login was called.
        final boolean signedIn = LiveAccountState.isUserLogin();
        LiveAccountState.setSdkLogin(signedIn);
        // Posting on a new main-looper Handler makes the callback asynchronous even when login
        // runs on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (signedIn) {
                    callback.loginSucc();
                } else {
                    callback.loginFail();
                }
            }
        });
    }

    public void logout() {
        LiveAccountState.setSdkLogin(false);
    }
}
