package com.tencent.mm.sdk;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the WeChat OpenSDK and the WeChat app it hands messages to (the served
 * wechat-sdk-android AAR fails bytecode verification under Robolectric): keeps each web-page
 * message with the app id and the scene (a chat or the moments).
 */
public final class WechatApi {
    public static final int SCENE_SESSION = 0;
    public static final int SCENE_TIMELINE = 1;
    /** The messages handed over, the latest last. */
    public static final List<Bundle> received = new ArrayList<Bundle>();

    private WechatApi() {
    }

    /**
     * Opens no WeChat app and checks no app id, unlike the OpenSDK; the message is only kept.
     */
    public static void send(String appId, int scene, String url, String title, String description, String imageUrl) {
        Bundle message = new Bundle();
        message.putString("appId", appId);
        message.putInt("scene", scene);
        message.putString("url", url);
        message.putString("title", title);
        message.putString("description", description);
        message.putString("imageUrl", imageUrl);
        received.add(message);
    }
}
