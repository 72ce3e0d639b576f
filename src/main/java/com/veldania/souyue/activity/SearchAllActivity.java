package com.veldania.souyue.activity;

import android.content.Context;
import android.content.Intent;

import com.veldania.souyue.bases.BaseActivity;

/** Search, from a tab (extra "uuid": the tab searched from). */
public class SearchAllActivity extends BaseActivity {

    public static void invoke(Context context, String uuid) {
        Intent intent = new Intent(context, SearchAllActivity.class);
        intent.putExtra("uuid", uuid);
        context.startActivity(intent);
    }
}
