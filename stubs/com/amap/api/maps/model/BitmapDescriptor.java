package com.amap.api.maps.model;

/** Stand-in for the AMap map's marker image: the drawable's id. */
public final class BitmapDescriptor {
    final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }
}
