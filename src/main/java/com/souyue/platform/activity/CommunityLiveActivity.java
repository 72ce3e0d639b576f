package com.souyue.platform.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 圈子的直播：打开直播模块的圈子直播列表
 */
public final class CommunityLiveActivity {

    private CommunityLiveActivity() {
    }

    public static void invoke(Context context, String srpId) {
        Intent intent = new Intent().setClassName(context, "com.veldania.souyue.live.activity.CommunityListActivity");
        intent.putExtra("srpId", srpId);
        intent.putExtra("keyword", "");
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
