// Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose real one draws with native code: only the members this app calls.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

/**
 * Draws no tiles: a plain background with each marker's icon placed around the camera's centre
 * (Web Mercator scale at the camera's zoom). Each icon view carries its Marker as its tag; a tap on
 * it goes to the map's marker-click listener.
 */
public class MapView extends FrameLayout {

    private final AMap map = new AMap(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        removeAllViews();
    }

    void showMarker(final Marker marker) {
        ImageView icon = new ImageView(getContext());
        if (marker.getOptions().getIcon() != null) {
            icon.setImageBitmap(marker.getOptions().getIcon().getBitmap());
        }
        icon.setTag(marker);
        icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.markerClicked(marker);
            }
        });
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        CameraPosition camera = map.getCameraPosition();
        double pxPerDegree = 256 * Math.pow(2, camera.zoom) / 360;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child.getTag() instanceof Marker)) {
                continue;
            }
            LatLng at = ((Marker) child.getTag()).getPosition();
            child.setTranslationX((float) ((right - left) / 2.0 + (at.longitude - camera.target.longitude) * pxPerDegree
                    - child.getWidth() / 2.0));
            child.setTranslationY((float) ((bottom - top) / 2.0 - (at.latitude - camera.target.latitude) * pxPerDegree
                    - child.getHeight()));
        }
    }
}
