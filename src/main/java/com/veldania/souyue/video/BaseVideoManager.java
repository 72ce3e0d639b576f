/*
 * Holds the activity for video managers that extend this class. isActionBlocked is true when that
 * activity is null or finishing.
 */
package com.veldania.souyue.video;

import android.app.Activity;

/**
 * 列表中视频播放的管理基类
 */
public class BaseVideoManager {
    protected Activity activity;

    public BaseVideoManager(Activity activity) {
        this.activity = activity;
    }

    /** 页面已结束时不再响应操作 */
    public boolean isActionBlocked() {
        return activity == null || activity.isFinishing();
    }
}
