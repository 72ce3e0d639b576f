/*
 * The static invoke starts this screen from any Context. It puts orgId, srpId, keyword and appName
 * into the intent as string extras for the screen to read back.
 */
package com.souyue.business.activity;

import android.content.Context;
import android.content.Intent;

import com.veldania.souyue.bases.BaseActivity;

/** An organisation's home (extras "orgId", "srpId", "keyword", "appName"). */
public class BusinessCommunityActivity extends BaseActivity {

    public static void invoke(Context context, String orgId, String srpId, String keyword, String appName) {
        Intent intent = new Intent(context, BusinessCommunityActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("srpId", srpId);
        intent.putExtra("keyword", keyword);
        intent.putExtra("appName", appName);
        context.startActivity(intent);
    }
}
