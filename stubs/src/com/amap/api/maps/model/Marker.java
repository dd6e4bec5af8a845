// Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose real one draws with native code: only the members this app calls.
package com.amap.api.maps.model;

/** A marker on the map, made from the options it was added with. */
public class Marker {

    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }
}
