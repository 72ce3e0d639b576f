/*
 * Long-press listener for the activity's WebView that opens an ImageLongClickHandler menu for the
 * pressed image.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;
import android.webkit.WebView;

import image.ImageLongClickHandler;

/**
 * 设置webView长按普通图片的操作事件
 * @ClassName: DetailModuleActivityImageLongClick
 */
final class DetailModuleActivityImageLongClick implements View.OnLongClickListener {
    final DetailModuleActivity activity;

    DetailModuleActivityImageLongClick(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View v) {
        // getHitTestResult describes what lies under the last touch. For the image types, getExtra
        // holds the image URL.
        WebView.HitTestResult htr = this.activity.webView.getHitTestResult();
        // An image or an image link offers the image's menu. Returning false keeps default
        // long-press handling.
        if (htr.getType() == WebView.HitTestResult.IMAGE_TYPE || htr.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            new ImageLongClickHandler(this.activity, htr.getExtra()).show();
        }
        return false;
    }
}
