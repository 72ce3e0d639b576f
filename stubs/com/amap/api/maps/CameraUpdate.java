package com.amap.api.maps;

/** Stand-in for the AMap map's camera change: the zoom level to move to. */
public final class CameraUpdate {
    final float zoom;

    CameraUpdate(float zoom) {
        this.zoom = zoom;
    }
}
