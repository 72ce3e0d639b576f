/*
 * Result callback that reads the comment dialog's state and hands it to Navigator when it is 0.
 */
package com.veldania.souyue.circle.activity;

import com.veldania.souyue.utils.Navigator;

import callback.ResultCallback;

/**
 * Needs commentDialog to be set on the activity, because its state is read without a null check.
 */
final class DetailModuleActivityCommentResult implements ResultCallback {
    final DetailModuleActivity activity;

    DetailModuleActivityCommentResult(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result) {
        // Navigates only when the comment dialog state is 0. Otherwise the result is ignored.
        if (this.activity.commentDialog.getState() == 0) {
            Navigator.navigate(this.activity, this.activity.commentDialog.getState());
        }
    }
}
