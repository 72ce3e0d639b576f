/*
 * The static starter opens this screen from an Activity, passing the caller's value as the "from"
 * extra.
 */
package com.souyue.business.activity;

import android.app.Activity;
import android.content.Intent;

import com.veldania.souyue.bases.BaseActivity;

/** The user's business details. */
public class MineInfoActivity extends BaseActivity {

    public static void startMineInfoActivity(Activity activity, String from) {
        activity.startActivity(new Intent(activity, MineInfoActivity.class).putExtra("from", from));
    }
}
