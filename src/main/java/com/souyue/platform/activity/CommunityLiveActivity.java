/*
 * Static-only helper: invoke hands the context and the circle's srpId to LiveManager.enterLive,
 * which opens the circle's live list.
 */
package com.souyue.platform.activity;

import android.content.Context;

import com.veldania.souyue.live.LiveManager;

/**
 * 圈子的直播：打开直播模块的圈子直播列表
 */
public final class CommunityLiveActivity {

    private CommunityLiveActivity() {
    }

    public static void invoke(Context context, String srpId) {
        LiveManager.getInstance().enterLive(context, srpId, "");
    }
}
