package com.sina.weibo.sdk;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the Sina Weibo share SDK and the Weibo service behind it (no registry serves
 * them): keeps each status the app posts, with its token, text and picture.
 */
public final class WeiboApi {
    /** The statuses posted, the latest last. */
    public static final List<Bundle> posted = new ArrayList<Bundle>();

    private WeiboApi() {
    }

    /**
     * Sends nothing to Weibo, unlike the real SDK; the status is only kept in posted.
     */
    public static void post(String accessToken, String text, String picPath, String imageUrl) {
        Bundle status = new Bundle();
        status.putString("token", accessToken);
        status.putString("text", text);
        status.putString("picPath", picPath);
        status.putString("imageUrl", imageUrl);
        posted.add(status);
    }
}
