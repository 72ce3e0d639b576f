/*
 * Sends a share to WeChat as a web page through a lazily created singleton, choosing the moments
 * or friend scene, and supplies the description rule the QQ senders reuse.
 */
package com.veldania.souyue.share;

import com.tencent.mm.sdk.WechatApi;
import com.veldania.souyue.utils.StringUtils;

import common.ShareConfig;
import sharecontent.ShareContent2;

/**
 * 分享到微信好友、朋友圈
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

    /** 以网页分享：moments 为 true 时发到朋友圈，否则发给好友 */
    public void share(ShareContent2 content, boolean moments) {
        // The app id comes from ShareConfig; url, title and image are passed as the content holds
        // them.
        WechatApi.send(ShareConfig.wxAppId, moments ? WechatApi.SCENE_TIMELINE : WechatApi.SCENE_SESSION,
                content.getUrl(), content.getTitle(), summary(content), content.getImageUrl());
    }

    public void shareToWechat(ShareContent2 content, boolean moments) {
        share(content, moments);
    }

    /** 分享的描述：有正文用正文，否则用摘要 */
    static String summary(ShareContent2 content) {
        return StringUtils.isNotEmpty(content.getContent()) ? content.getContent() : content.getDesc();
    }
}
