package com.veldania.souyue.circle.ui;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.veldania.souyue.utils.Navigator;

/**
 * 圈子相关页面的入口
 */
public final class ActivityLauncher {

    private ActivityLauncher() {
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /** 兴趣圈首页 */
    public static void startInterestCircle(Activity activity, String srpId, String keyword, String name, String logo) {
        Navigator.openInterest(activity, srpId, keyword, name, logo, "");
    }

    /** 在圈子里发帖 */
    public static void startPublish(Context context, Object extra, String interestId, String srpId, int type,
            String userName, String tag) {
        Log.i("ActivityLauncher", "no post editor in this build for circle " + interestId);
    }
}
