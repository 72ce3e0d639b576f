package com.veldania.souyue.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.veldania.souyue.module.DetailItem;

/**
 * 打开应用的各个页面
 */
public final class Navigator {

    private Navigator() {
    }

    private static Intent intent(Context context, String className) {
        Intent intent = new Intent().setClassName(context, className);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /** 圈子首页 */
    public static void openCircle(Context context, long interestId) {
        context.startActivity(intent(context, "com.veldania.souyue.circle.activity.CircleIndexActivityNew")
                .putExtra("interest_id", interestId));
    }

    /** 查看大图 */
    public static void openImage(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "image/*");
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** 帖子详情，结果回到 requestCode */
    public static void startDetailForResult(Context context, DetailItem item, int requestCode) {
        Intent intent = intent(context, "com.veldania.souyue.circle.activity.DetailActivity").putExtra("item", item);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }
}
