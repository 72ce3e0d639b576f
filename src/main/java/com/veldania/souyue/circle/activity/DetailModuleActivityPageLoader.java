/*
 * Retry handler for the activity's LoadingView that chooses one of three paths from the network
 * state and the menuLoaded flag. Offline, it only schedules a failure display. With the menu
 * loaded, it hands off to loadPage. Otherwise it reloads the web view from urlBuilder, sets
 * requestStarted, and fetches the detail that matches circleType.
 */
package com.veldania.souyue.circle.activity;

import com.veldania.souyue.ui.LoadingView;

import http.RequestManager;

final class DetailModuleActivityPageLoader implements LoadingView.LoaderListener {
    final DetailModuleActivity activity;

    DetailModuleActivityPageLoader(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void clickRefresh() {
        // When offline, no request is made and the loader shows failure after 500 ms.
        if (!RequestManager.isNetworkAvailable(this.activity.context)) {
            this.activity.webView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    // mainLoader is checked inside the delayed task, since it may be null by then.
                    if (activity.mainLoader != null) {
                        activity.mainLoader.loadFail();
                    }
                }
            }, 500);
        } else if (this.activity.menuLoaded) {
            // Once the menu is loaded, only loadPage runs and the web view is not reloaded.
            DetailModuleActivity.loadPage(this.activity, true);
        } else {
            // The URL is taken from urlBuilder's contents at tap time, so any change made to the
            // builder before the tap is what gets loaded.
            this.activity.webView.loadUrl(this.activity.urlBuilder.toString());
            this.activity.requestStarted = true;
            // circleType 0 loads news detail and 1 loads circle detail. Any other value only
            // reloads the web view.
            switch (this.activity.circleType) {
                case 0:
                    this.activity.loadNewsDetail();
                    return;
                case 1:
                    this.activity.loadCircleDetail();
                    return;
                default:
                    return;
            }
        }
    }
}
