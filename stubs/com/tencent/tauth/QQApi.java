package com.tencent.tauth;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the Tencent Open SDK (sharing to QQ friends and to QZone) and the QQ app behind it
 * (no registry serves them): keeps each share with its target.
 */
public final class QQApi {
    public static final String QQ = "qq";
    public static final String QZONE = "qzone";
    /** The shares handed over, the latest last. */
    public static final List<Bundle> received = new ArrayList<Bundle>();

    private QQApi() {
    }

    /**
     * Ignores the activity and opens no QQ screen, unlike the Open SDK; the share is only kept.
     */
    public static void share(Activity activity, String target, String url, String title, String summary, String imageUrl) {
        Bundle share = new Bundle();
        share.putString("target", target);
        share.putString("url", url);
        share.putString("title", title);
        share.putString("summary", summary);
        share.putString("imageUrl", imageUrl);
        received.add(share);
    }
}
