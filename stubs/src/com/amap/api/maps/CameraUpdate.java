// Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose real one draws with native code: only the members this app calls.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/** A move of the camera: a new centre, a new zoom, or both (null and NaN keep the old ones). */
public class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
