package com.amap.api.maps;

/** Stand-in for the AMap map's controls. */
public class UiSettings {
    /**
     * Does nothing in this stub; AMap shows or hides its locate button.
     */
    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
