/*
 * Login-check callback for DetailModuleActivity that may jump the page and then turns the comment
 * entry views back on, working only through the activity it was built with.
 */
package com.veldania.souyue.circle.activity;

import com.veldania.souyue.utils.LoadController;

final class DetailModuleActivityLoadDone implements LoadController.OnLoginCheckedListener {
    final DetailModuleActivity activity;

    DetailModuleActivityLoadDone(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoginChecked() {
        // With skipType 1, scrollToTop runs with 0 and the page scrolls to the bottom after 300
        // ms.
        if (this.activity.skipType == 1) {
            DetailModuleActivity.scrollToTop(this.activity, 0);
            // The task is queued on followPostLayout, so scrollView is read only when the task
            // runs, 300 ms later, not when it is posted.
            this.activity.followPostLayout.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    activity.scrollView.scrollToBottom();
                }
            }, 300);
        }
        // Both comment entry views are re-enabled once the login check returns, whatever skipType
        // is.
        this.activity.followPostLayout.setEnabled(true);
        this.activity.noCommentView.setEnabled(true);
    }
}
