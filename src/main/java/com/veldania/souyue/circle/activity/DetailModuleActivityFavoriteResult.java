/*
 * Result callback that refreshes the favorite state of DetailModuleActivity after a result
 * arrives.
 */
package com.veldania.souyue.circle.activity;

import callback.ResultCallback;

final class DetailModuleActivityFavoriteResult implements ResultCallback {
    final DetailModuleActivity activity;

    DetailModuleActivityFavoriteResult(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object obj) {
        // Ignores the result object and calls updateFavorite.
        DetailModuleActivity.updateFavorite(this.activity);
    }
}
