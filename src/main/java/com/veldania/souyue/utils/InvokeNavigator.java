package com.veldania.souyue.utils;

import android.app.Activity;
import android.content.Intent;

import com.veldania.souyue.activity.SRPActivity;
import com.veldania.souyue.module.listmodule.BaseInvoke;

/** Opens the screen that an invoke (a type and its data from the server) names. */
public final class InvokeNavigator {

    private InvokeNavigator() {
    }

    /** Type 21: the SRP page of an interest (its keyword and srpId); other types: their web page. */
    public static void invoke(Activity activity, BaseInvoke invoke) {
        if (invoke.getType() == 21) {
            activity.startActivity(new Intent(activity, SRPActivity.class).putExtra("keyword", invoke.getKeyword())
                    .putExtra("srpId", invoke.getSrpId()));
        } else {
            navigate(activity, invoke);
        }
    }

    /** 打开 invoke 指向的网页 */
    public static void navigate(Activity activity, BaseInvoke invoke) {
        Navigator.openWebPage(activity, invoke.getUrl(), "", 0);
    }

    public static void open(Activity activity, BaseInvoke invoke) {
        navigate(activity, invoke);
    }
}
