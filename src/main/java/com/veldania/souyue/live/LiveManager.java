/*
 * Holds the process-wide LiveManager together with the host app's LiveCallback, and opens the live
 * screens. Each entry method reads the current user from LiveLoginLauncher or MySelfInfo and
 * passes it to the target activity's invoke. Entering a room first copies the signed-in user into
 * MySelfInfo, so the room acts for that identity. getLiveCallback returns null until
 * setLiveCallback is called.
 */
package com.veldania.souyue.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.veldania.souyue.live.activity.CommunityListActivity;
import com.veldania.souyue.live.activity.LiveActivity;
import com.veldania.souyue.live.activity.LiveFanceActivity;
import com.veldania.souyue.live.activity.LiveListActivity;
import com.veldania.souyue.live.model.LiveShareInfo;
import com.veldania.souyue.live.model.LiveTokenInfo;
import com.veldania.souyue.live.model.MySelfInfo;

import core.LiveLoginLauncher;

/** The live module's entry: the host registers its callback here and opens the live screens. */
public final class LiveManager {
    /**
     * Created on the first getInstance and kept for the life of the process.
     */
    private static LiveManager instance;

    /**
     * Null until the host app sets it.
     */
    private LiveCallback liveCallback;

    /** What the live module asks of the host app. */
    public interface LiveCallback {
        void initLiveSdk(Context context);

        boolean isLiveEnabled();

        void startLiveShare(LiveShareInfo shareInfo);

        LiveTokenInfo getLiveToken();

        boolean openInteractWeb(Context context, String url, String title, boolean encrypted);

        boolean isSupportedUrl(String url);

        boolean openPersonPage(Context context, long viewerUid);

        boolean startLivePayment(int type, String liveId, float price, String fromAppId);

        String getTuitaToken();

        void handleJumpIntent(Intent intent);
    }

    /**
     * Synchronized so that two threads calling at the same time still share one instance.
     */
    public static synchronized LiveManager getInstance() {
        if (instance == null) {
            instance = new LiveManager();
        }
        return instance;
    }

    /** The user the live screens act for. */
    public static void setUser(String uid, String token, String name) {
        // Writes into the shared MySelfInfo singleton, so every live screen opened afterwards sees
        // this id and nickname.
        MySelfInfo.getInstance().setId(uid);
        MySelfInfo.getInstance().setNickname(name);
    }

    public LiveCallback getLiveCallback() {
        return liveCallback;
    }

    public void setLiveCallback(LiveCallback liveCallback) {
        this.liveCallback = liveCallback;
    }

    /** Opens the live list. */
    public void start(Context context) {
        MySelfInfo self = MySelfInfo.getInstance();
        // The list opens with the id and nickname last stored in MySelfInfo, while the avatar
        // comes straight from LiveLoginLauncher.
        LiveListActivity.invoke(context, self.getId(), self.getNickname(), LiveLoginLauncher.getHostAvatar());
    }

    /** Opens the lives of a community. */
    public void enterLive(Context context, String srpId, String keyword) {
        // This two-string overload takes a community's srpId and keyword and opens its lives, not
        // a single room.
        CommunityListActivity.invoke(context, srpId, keyword);
    }

    /** Enters a live room (a meeting live may ask for its password). */
    public void enterLive(Context context, String liveId, String image, String password, boolean needPassword) {
        // The room acts for the signed-in user, whichever screen it is entered from.
        setUser(LiveLoginLauncher.getUserId(), null, LiveLoginLauncher.getHostName());
        // The avatar is set separately because setUser takes none.
        MySelfInfo.getInstance().setAvatar(LiveLoginLauncher.getHostAvatar());
        Intent intent = new Intent(context, LiveActivity.class);
        intent.putExtra("liveId", liveId).putExtra("image", image).putExtra("password", password)
                .putExtra("needPassword", needPassword);
        // A context that is not an activity, such as the application, has no task of its own, so
        // starting an activity from it needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the signed-in user's own live page: the ones they follow and their fans. */
    public void openMyLive(Context context) {
        // Passes the signed-in user's details straight from LiveLoginLauncher and opens
        // LiveFanceActivity with its FOLLOW value.
        LiveFanceActivity.invoke(context, LiveLoginLauncher.getUserId(), LiveLoginLauncher.getHostName(),
                LiveLoginLauncher.getHostAvatar(), LiveFanceActivity.FOLLOW);
    }
}
