/*
 * Shares a page to a QQ friend through a lazily created singleton; the description comes from
 * ShareManager.summary, so the QQ and WeChat shares describe content the same way.
 */
package com.veldania.souyue.share;

import android.app.Activity;

import com.tencent.tauth.QQApi;

import sharecontent.ShareContent2;

/**
 * 分享到 QQ 好友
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
        QQApi.share(activity, QQApi.QQ, content.getUrl(), content.getTitle(), ShareManager.summary(content),
                content.getImageUrl());
    }
}
