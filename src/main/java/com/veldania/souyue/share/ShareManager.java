package com.veldania.souyue.share;

import sharecontent.ShareContent2;

/**
 * 分享到微信好友、朋友圈（目标由分享功能接入）
 */
public final class ShareManager {
    private static ShareManager instance;

    private ShareManager() {
    }

    public static synchronized ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    public void share(ShareContent2 content, boolean moments) {
    }
}
