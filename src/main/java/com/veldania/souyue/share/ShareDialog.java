package com.veldania.souyue.share;

import android.app.Activity;

import sharecontent.ShareContent2;

/**
 * 分享到 QQ 好友（目标由分享功能接入）
 */
public final class ShareDialog {
    private static ShareDialog instance;

    private ShareDialog() {
    }

    public static synchronized ShareDialog getInstance() {
        if (instance == null) {
            instance = new ShareDialog();
        }
        return instance;
    }

    public void share(Activity activity, ShareContent2 content) {
    }
}
