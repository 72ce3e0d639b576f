/*
 * Starts the discover screen with a plain explicit intent that carries no extras, from whatever
 * Context the caller gives.
 */
package com.souyue.platform.activity;

import android.content.Context;
import android.content.Intent;

import com.veldania.souyue.bases.BaseActivity;

/** The discover page. */
public class DiscoverActivity extends BaseActivity {

    public static void invoke(Context context) {
        context.startActivity(new Intent(context, DiscoverActivity.class));
    }
}
