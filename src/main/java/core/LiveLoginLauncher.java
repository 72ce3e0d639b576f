/*
 * Gives the live screens the signed-in user and ways back into the host app. Every user getter
 * reads a fresh LiveTokenInfo from the LiveCallback registered with LiveManager, and with no
 * callback registered they read an empty LiveTokenInfo instead of failing. Jumps, the person page
 * and the SDK sign-in go through the same callback, while startLoginForResult and openWebPage
 * start activities directly.
 */
package core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.veldania.souyue.live.LiveManager;
import com.veldania.souyue.live.activity.CommonWebActivity;
import com.veldania.souyue.live.model.LiveTokenInfo;

/**
 * The live module's way to the host app: the signed-in user (the host's getLiveToken), sign-in,
 * the person page and the host's jumps, all through the callback registered with LiveManager,
 * but a sign-in for a result, which opens the host's sign-in screen itself.
 */
public final class LiveLoginLauncher {

    private LiveLoginLauncher() {
    }

    private static LiveTokenInfo user() {
        LiveManager.LiveCallback callback = LiveManager.getInstance().getLiveCallback();
        // The callback is asked on every call, so a change of signed-in user shows at once and
        // nothing is cached here.
        return callback == null ? new LiveTokenInfo() : callback.getLiveToken();
    }

    public static String getUserId() {
        return user().getUserId();
    }

    /** The signed-in user's id, as the Mine tab hands it to the fans screen. */
    public static String getLoginInfo() {
        // Returns the same value as getUserId.
        return getUserId();
    }

    public static String getToken() {
        return user().getToken();
    }

    public static String getAppId() {
        return user().getAppId();
    }

    public static String getOpId() {
        return user().getOpId();
    }

    public static String getOpenId() {
        return user().getOpenId();
    }

    public static String getHostName() {
        return user().getNickname();
    }

    public static String getHostAvatar() {
        return user().getImage();
    }

    public static void jump(Intent intent) {
        // A LiveCallback must be registered with LiveManager first; this method has no fallback.
        LiveManager.getInstance().getLiveCallback().handleJumpIntent(intent);
    }

    public static void openWebPage(Context context, String url, String title) {
        CommonWebActivity.invoke(context, url, title);
    }

    public static void showUserHome(Context context, long userId) {
        LiveManager.getInstance().getLiveCallback().openPersonPage(context, userId);
    }

    /** The host's sign-in screen, whose result returns to the activity with this code. */
    public static void startLoginForResult(Activity activity, int requestCode) {
        // The result comes back to the activity's onActivityResult with requestCode.
        com.souyue.platform.utils.ActivityLauncher.toLogin(activity, requestCode);
    }

    public static void toLogin(Activity activity) {
        // Signing in here means the host callback's initLiveSdk for this activity; this class
        // starts no screen itself.
        LiveManager.getInstance().getLiveCallback().initLiveSdk(activity);
    }
}
