/*
 * Opens a star's home page and waits for a result. invoke puts starId and starUserId into string
 * extras and starts the page with startActivityForResult, so the caller's onActivityResult
 * receives the requestCode it passed.
 */
package com.veldania.souyue.GCTV.activity;

import android.app.Activity;
import android.content.Intent;

import com.veldania.souyue.bases.BaseActivity;

/** A star's home page (extras "starId", "starUserId"). */
public class GCTVHomeActivity extends BaseActivity {

    public static void invoke(Activity activity, String starId, String starUserId, int requestCode) {
        Intent intent = new Intent(activity, GCTVHomeActivity.class);
        intent.putExtra("starId", starId);
        intent.putExtra("starUserId", starUserId);
        activity.startActivityForResult(intent, requestCode);
    }
}
