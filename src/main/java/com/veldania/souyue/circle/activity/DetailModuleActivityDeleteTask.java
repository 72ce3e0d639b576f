/*
 * Builds and queues a CircleDeleteRequest once the login check passes, using post fields stored on
 * DetailModuleActivity.
 */
package com.veldania.souyue.circle.activity;

import com.veldania.souyue.utils.LoadController;

import request.CircleDeleteRequest;

import http.RequestManager;

final class DetailModuleActivityDeleteTask implements LoadController.OnLoginCheckedListener {
    /**
     * Activity that supplies the request parameters and is passed to the request's constructor.
     */
    final DetailModuleActivity activity;

    DetailModuleActivityDeleteTask(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoginChecked() {
        // Runs after the login check. Request 40025 gets keyword, srpId, pushId as text and
        // encodedUrl.
        CircleDeleteRequest request = new CircleDeleteRequest(40025, this.activity);
        request.setParams(this.activity.keyword, this.activity.srpId, String.valueOf(this.activity.pushId), this.activity.encodedUrl);
        // The request is only queued here and nothing waits for it.
        RequestManager.getInstance().add(request);
    }
}
