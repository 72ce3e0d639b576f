package com.amap.api.maps;

import android.location.Location;

/** Stand-in for the AMap map's location source: what feeds the map's location layer. */
public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
