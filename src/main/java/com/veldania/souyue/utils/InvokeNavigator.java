package com.veldania.souyue.utils;

import android.app.Activity;
import com.veldania.souyue.module.listmodule.BaseInvoke;

/** Opens the screen that an invoke (a type and its data from the server) names. */
public final class InvokeNavigator {

    private InvokeNavigator() {
    }

    /** 打开 invoke 指向的网页 */
    public static void navigate(Activity activity, BaseInvoke invoke) {
        Navigator.openWebPage(activity, invoke.getUrl(), "", 0);
    }

    public static void open(Activity activity, BaseInvoke invoke) {
        navigate(activity, invoke);
    }
}
