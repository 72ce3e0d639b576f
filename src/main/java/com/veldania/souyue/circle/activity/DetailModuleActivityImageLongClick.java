package com.veldania.souyue.circle.activity;

import android.view.View;
import android.webkit.WebView;

import image.ImageLongClickHandler;

/**
 * 设置webView长按普通图片的操作事件
 * @ClassName: DetailModuleActivityImageLongClick
 */
final class DetailModuleActivityImageLongClick implements View.OnLongClickListener {
    final /* synthetic */ DetailModuleActivity activity;

    DetailModuleActivityImageLongClick(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View v) {
        WebView.HitTestResult htr = this.activity.webView.getHitTestResult();
        // Types 5 and 8 are the WebView image and image-link hits. Returning false keeps default
        // long-press handling.
        if (htr.getType() == 5 || htr.getType() == 8) {
            new ImageLongClickHandler(this.activity, htr.getExtra()).show();
        }
        return false;
    }
}
