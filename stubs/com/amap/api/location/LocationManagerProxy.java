package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap location SDK (a device): one proxy per caller, each with its own listeners.
 * The device's position is fed by a test (feed) or at the start by -Dlocation.fix=lat,lng,city;
 * every listener that asks for updates gets the current fix, and each later one.
 */
public class LocationManagerProxy {
    private static final List<LocationManagerProxy> active = new ArrayList<LocationManagerProxy>();
    private static AMapLocation current = fromProperty(System.getProperty("location.fix", ""));
    private final List<AMapLocationListener> listeners = new ArrayList<AMapLocationListener>();

    private LocationManagerProxy() {
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy();
    }

    public void requestLocationUpdates(String provider, long minTime, float minDistance,
            final AMapLocationListener listener) {
        listeners.add(listener);
        synchronized (active) {
            if (!active.contains(this)) {
                active.add(this);
            }
        }
        final AMapLocation fix = current;
        if (fix != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listeners.contains(listener)) {
                        listener.onLocationChanged(fix);
                    }
                }
            });
        }
    }

    /**
     * Does nothing in this stub, unlike AMap, where it turns GPS positioning on or off.
     */
    public void setGpsEnable(boolean enable) {
    }

    public void removeUpdates(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void destory() {
        listeners.clear();
        synchronized (active) {
            active.remove(this);
        }
    }

    /** The device moves: every listener gets the new fix (call on the main thread). */
    public static void feed(double latitude, double longitude, String city) {
        AMapLocation fix = fix(latitude, longitude, city);
        current = fix;
        List<AMapLocationListener> all = new ArrayList<AMapLocationListener>();
        synchronized (active) {
            for (LocationManagerProxy proxy : active) {
                all.addAll(proxy.listeners);
            }
        }
        for (AMapLocationListener listener : all) {
            listener.onLocationChanged(fix);
        }
    }

    /** Forgets the device's position and every listener (between tests). */
    public static void reset() {
        current = null;
        synchronized (active) {
            active.clear();
        }
    }

    private static AMapLocation fromProperty(String value) {
        String[] parts = value.split(",");
        return parts.length < 3 ? null : fix(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]), parts[2]);
    }

    private static AMapLocation fix(double latitude, double longitude, String city) {
        AMapLocation fix = new AMapLocation("lbs");
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setCity(city);
        return fix;
    }
}
