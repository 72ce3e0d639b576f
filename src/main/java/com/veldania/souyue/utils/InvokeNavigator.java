package com.veldania.souyue.utils;

import android.app.Activity;
import android.content.Intent;

import com.veldania.souyue.module.listmodule.BaseInvoke;

/**
 * 按列表 item 的跳转信息打开页面
 */
public final class InvokeNavigator {

    private InvokeNavigator() {
    }

    /** 打开 invoke 指向的网页，带上它的标题与频道 */
    public static void navigate(Activity activity, BaseInvoke invoke) {
        Intent intent = new Intent().setClassName(activity, "com.veldania.souyue.activity.WebSrcViewActivity");
        intent.putExtra("source_url", invoke.getUrl());
        intent.putExtra("web_title", invoke.getTitle());
        intent.putExtra("invoke", invoke);
        activity.startActivity(intent);
    }

    public static void open(Activity activity, BaseInvoke invoke) {
        navigate(activity, invoke);
    }
}
