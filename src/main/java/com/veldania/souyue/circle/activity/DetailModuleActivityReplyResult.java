/*
 * ResultCallback adapter that turns the end of an operation into a refresh of the current item. It
 * goes through the same static refreshItem that the image menu's refresh button calls.
 */
package com.veldania.souyue.circle.activity;

import callback.ResultCallback;

/**
 * @Package com.veldania.souyue.circle.activity
 * @ClassName: DetailModuleActivityReplyResult
 */
final class DetailModuleActivityReplyResult implements ResultCallback {
    final DetailModuleActivity activity;

    DetailModuleActivityReplyResult(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result) {
        // Any result, including null, triggers refreshItem. The value itself is unused.
        DetailModuleActivity.refreshItem(this.activity);
    }
}
