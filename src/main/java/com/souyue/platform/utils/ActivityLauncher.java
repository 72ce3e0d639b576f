/*
 * Starts the sign-in screen, LoginActivity, under many method names. Every Context overload ends
 * in openLogin(Context, boolean), which launches through Navigator.start and waits for no result.
 * Every Activity overload ends in openLogin(Activity, int), which uses startActivityForResult, so
 * the caller's onActivityResult receives the request code.
 */
package com.souyue.platform.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.souyue.platform.activity.LoginActivity;
import com.veldania.souyue.utils.Navigator;

/** Opens the sign-in screen. */
public class ActivityLauncher {

    public static void openLogin(Context context, boolean fromApp) {
        Intent intent = new Intent(context, LoginActivity.class);
        Navigator.start(context, intent);
    }

    public static void openLogin(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), requestCode);
    }

    public static void launchLogin(Context context, boolean fromApp) {
        openLogin(context, fromApp);
    }

    public static void startLogin(Context context, boolean fromApp) {
        openLogin(context, fromApp);
    }

    public static void showLogin(Context context, boolean fromApp) {
        openLogin(context, fromApp);
    }

    public static void gotoLogin(Context context, boolean fromApp) {
        openLogin(context, fromApp);
    }

    /**
     * The live module's initLiveSdk callback calls this name, so renaming it also affects that
     * bridge.
     */
    public static void launch(Context context, boolean fromApp) {
        openLogin(context, fromApp);
    }

    public static void startLogin(Activity activity, int requestCode) {
        openLogin(activity, requestCode);
    }

    public static void toLogin(Activity activity, int requestCode) {
        openLogin(activity, requestCode);
    }

    public static void gotoLogin(Activity activity, int requestCode) {
        openLogin(activity, requestCode);
    }
}
