package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap map (a renderer): draws nothing, keeps the camera zoom, the blue dot's
 * location and the polylines drawn; the location layer asks its LocationSource for fixes.
 */
public class AMap {
    private final UiSettings uiSettings = new UiSettings();
    private final List<Polyline> polylines = new ArrayList<Polyline>();
    private LocationSource locationSource;
    private Location myLocation;
    private float zoom = 10;

    private final LocationSource.OnLocationChangedListener dot = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            myLocation = location;
        }
    };

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (locationSource == null) {
            return;
        }
        if (enabled) {
            locationSource.activate(dot);
        } else {
            locationSource.deactivate();
        }
    }

    /**
     * The style is ignored in this stub, unlike AMap, which draws the blue dot with it.
     */
    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        zoom = Math.min(update.zoom, getMaxZoomLevel());
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(zoom);
    }

    public float getMaxZoomLevel() {
        return 19;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(polylines, options.getPoints());
        polylines.add(polyline);
        return polyline;
    }

    /** The lines on the map now. */
    public List<Polyline> getPolylines() {
        return polylines;
    }

    /** Where the blue dot stands, null before a fix. */
    public Location getMyLocation() {
        return myLocation;
    }
}
