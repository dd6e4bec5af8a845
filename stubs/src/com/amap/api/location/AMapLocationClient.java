// Stand-in for the AMap location SDK (com.amap.api.location), whose real one runs a native location service: only the members this app calls.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Answers startLocation with the device's last known position from the platform LocationManager
 * (GPS first, then network; Device_Sensors asks GPS only), delivered on the main thread. Without
 * one, or without the location permission, it answers error 12.
 */
public class AMapLocationClient {

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean destroyed;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        final AMapLocation location = locate();
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }

    public void onDestroy() {
        destroyed = true;
        listener = null;
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            best = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (best == null && option.getLocationMode() != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
                best = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            return new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES, "缺少定位权限", 0, 0);
        }
        if (best == null) {
            return new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES, "定位失败，无可用位置", 0, 0);
        }
        return new AMapLocation(AMapLocation.LOCATION_SUCCESS, "success", best.getLatitude(), best.getLongitude());
    }
}
