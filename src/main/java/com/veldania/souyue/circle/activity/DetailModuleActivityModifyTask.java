/*
 * Callback that waits for LoadController's login check and then queues a circle modify request for
 * the activity's post through the shared RequestManager. The activity is also handed to the
 * request, and nothing in this class reads a reply.
 */
package com.veldania.souyue.circle.activity;

import com.veldania.souyue.utils.LoadController;

import request.CircleModifyRequest;

import http.RequestManager;

/**
 * @Package com.veldania.souyue.circle.activity
 * @ClassName: DetailModuleActivityModifyTask
 */
final class DetailModuleActivityModifyTask implements LoadController.OnLoginCheckedListener {
    final DetailModuleActivity activity;

    DetailModuleActivityModifyTask(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoginChecked() {
        // Runs only after the login check. Request 40024 gets the post id as text, srpId and
        // encodedUrl.
        CircleModifyRequest request = new CircleModifyRequest(40024, this.activity);
        request.setParams(String.valueOf(this.activity.blogId), this.activity.srpId, this.activity.encodedUrl);
        RequestManager.getInstance().add(request);
    }
}
