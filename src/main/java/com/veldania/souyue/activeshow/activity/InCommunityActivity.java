package com.veldania.souyue.activeshow.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

/**
 * 圈子的社区页
 */
public class InCommunityActivity extends FragmentActivity {

    public static void invoke(Context context, String srpId, String keyword, String tagId, String nickName,
            String interestName, String logo, long interestId) {
        Intent intent = new Intent(context, InCommunityActivity.class);
        intent.putExtra("srpId", srpId);
        intent.putExtra("keyword", keyword);
        intent.putExtra("tag_id", tagId);
        intent.putExtra("nickName", nickName);
        intent.putExtra("interest_name", interestName);
        intent.putExtra("interest_logo", logo);
        intent.putExtra("interest_id", interestId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
