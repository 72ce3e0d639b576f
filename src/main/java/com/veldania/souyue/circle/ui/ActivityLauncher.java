package com.veldania.souyue.circle.ui;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.veldania.souyue.circle.model.Posts;

/** Entries to the circle screens. */
public final class ActivityLauncher {

    private ActivityLauncher() {
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** The post editor (type 1 a new post, 2 an edit): no such screen is in this build. */
    public static void startEditPost(Context context, Posts post, long interestId, String srpId, String keyword, int type,
            String name) {
        Log.i("ActivityLauncher", "no post editor in this build for circle " + interestId);
    }
}
