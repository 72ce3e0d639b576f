package com.amap.api.maps.model;

import java.util.List;

/** Stand-in for a line on the AMap map: its points, until removed. */
public final class Polyline {
    private final List<Polyline> map;
    private final List<LatLng> points;

    public Polyline(List<Polyline> map, List<LatLng> points) {
        this.map = map;
        this.points = points;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void remove() {
        map.remove(this);
    }
}
