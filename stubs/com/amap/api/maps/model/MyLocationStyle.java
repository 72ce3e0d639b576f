package com.amap.api.maps.model;

/** Stand-in for the AMap map's look of the blue dot (nothing is drawn). */
public class MyLocationStyle {
    /**
     * These setters store nothing in this stub, unlike AMap, which keeps each value.
     */
    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        return this;
    }
}
