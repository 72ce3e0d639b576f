/*
 * Shares a page to QQ Zone through a lazily created singleton; send and share do the same, and the
 * description follows ShareManager.summary.
 */
package com.veldania.souyue.share;

import android.app.Activity;

import com.tencent.tauth.QQApi;

import sharecontent.ShareContent2;

/**
 * 分享到 QQ 空间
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

    public void send(Activity activity, ShareContent2 content) {
        QQApi.share(activity, QQApi.QZONE, content.getUrl(), content.getTitle(), ShareManager.summary(content),
                content.getImageUrl());
    }

    /**
     * Same as send, under the name ShareDialog uses.
     */
    public void share(Activity activity, ShareContent2 content) {
        send(activity, content);
    }
}
