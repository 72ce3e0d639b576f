package com.veldania.souyue.circle.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * 圈子相关页面的入口
 */
public final class ActivityLauncher {

    private ActivityLauncher() {
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
