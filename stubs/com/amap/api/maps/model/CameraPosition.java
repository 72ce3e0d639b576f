package com.amap.api.maps.model;

/** Stand-in for the AMap map's camera position: its zoom. */
public final class CameraPosition {
    public final float zoom;

    public CameraPosition(float zoom) {
        this.zoom = zoom;
    }
}
