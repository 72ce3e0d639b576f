package com.veldania.souyue.im.ac;

import android.app.Activity;
import android.content.Intent;

import com.veldania.souyue.im.module.ImShareNews;

/**
 * 分享给搜悦好友
 */
public class IMShareActivity extends Activity {
    public ImShareNews shareNews;

    public static void startSYIMFriendAct(Activity activity, ImShareNews news) {
        Intent intent = new Intent(activity, IMShareActivity.class);
        intent.putExtra("shareNews", news);
        activity.startActivity(intent);
    }
}
