// Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose real one draws with native code: only the members this app calls.
package com.amap.api.maps;

public class UiSettings {

    private boolean zoomControlsEnabled = true;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
