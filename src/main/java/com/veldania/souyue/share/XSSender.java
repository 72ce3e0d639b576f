package com.veldania.souyue.share;

import android.app.Activity;

import sharecontent.ShareContent2;

/**
 * 分享到 QQ 空间（目标由分享功能接入）
 */
public final class XSSender {
    private static XSSender instance;

    private XSSender() {
    }

    public static synchronized XSSender getInstance() {
        if (instance == null) {
            instance = new XSSender();
        }
        return instance;
    }

    public void share(Activity activity, ShareContent2 content) {
    }
}
