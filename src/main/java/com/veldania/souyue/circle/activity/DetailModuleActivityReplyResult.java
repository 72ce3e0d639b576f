package com.veldania.souyue.circle.activity;

import callback.ResultCallback;

/**
 * @Package com.veldania.souyue.circle.activity
 * @ClassName: DetailModuleActivityReplyResult
 */
final class DetailModuleActivityReplyResult implements ResultCallback {
    final /* synthetic */ DetailModuleActivity activity;

    DetailModuleActivityReplyResult(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result) {
        // Any result, including null, triggers access$10900. The value itself is unused.
        DetailModuleActivity.access$10900(this.activity);
    }
}
