/*
 * Shows a map centred on the device's position, with one marker per nearby hospital; tapping a
 * hospital marker opens its details. init gets the map and starts a single high-accuracy location
 * request. onLocationChanged drives the rest on a good fix: it stores the position, schedules the
 * own-location marker, sets up the map, asks the presenter for nearby hospitals and moves the
 * camera there. The presenter answers through success or failed. success adds the markers and
 * records each marker's options in hospitalInfoMap, so a tap can be mapped back to its hospital.
 * The MapView gets its lifecycle calls from the fragment's own lifecycle methods.
 */
package com.brasato.ycx.home_shahe.fragment.view;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.brasato.common.view.BaseFragment;
import cn.brasato.common.view.HomeFragmentView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.brasato.ycx.home_shahe.R;
import com.brasato.ycx.home_shahe.details.view.HospitalDetailsActivity;
import com.brasato.ycx.home_shahe.entity.NearestHospitalInfo;
import com.brasato.ycx.home_shahe.fragment.presenter.ShahePresenter;
import com.brasato.ycx.home_shahe.fragment.presenter.ShahePresenterImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShaheFragment extends BaseFragment<ShahePresenter, ShaheFragment> implements
        ShaheView, AMapLocationListener, HomeFragmentView, AMap.OnCameraChangeListener, AMap.OnMarkerClickListener {

    @BindView(R.id.map_view)
    MapView mMapView;
    private AMap mMap;
    /**
     * Kept in step with the camera by onCameraChange; initMap applies it once.
     */
    private float currentZoom = 12F;
    /**
     * -200 is outside every valid latitude and longitude, so these values mean no fix yet; they
     * are passed to the details screen as the user's position.
     */
    private double p_lat = -200, p_lng = -200;// 当前位置的坐标

    /**
     * Keyed by the MarkerOptions built in initMarker and read with marker.getOptions() on tap; it
     * is only added to, never cleared, so a second result list adds to the existing entries.
     */
    private Map<MarkerOptions, NearestHospitalInfo> hospitalInfoMap;// 医院坐标集合

    @Override
    protected void init() {
        super.init();
        // Created before location starts, because success fills it and can only run after a fix.
        hospitalInfoMap=new HashMap<>();
        mMap = mMapView.getMap();
        // Map setup, markers and the hospital query all wait for onLocationChanged.
        initLocation();
    }

    @Override
    protected ShaheFragment getThis() {
        return this;
    }

    @Override
    protected ShahePresenter getPresenter() {
        return new ShahePresenterImpl();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fg_shahe;
    }

    public static ShaheFragment getInstance() {
        return new ShaheFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        // The location client exists only after initLocation, so it is null if init never ran.
        if (mLocationClient != null){
            mLocationClient.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }


    // 获取附近医院成功之后的回调
    @Override
    public void success(List<NearestHospitalInfo> hospitalList) {
        // An empty list adds no markers but still installs the click listener below.
        for (NearestHospitalInfo nearestHospitalInfo : hospitalList) {
            initMarker(nearestHospitalInfo);
        }
        // Replaces the listener initMap set, whose onMarkerClick does nothing. Returning false
        // keeps the map's default marker click handling.
        mMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                NearestHospitalInfo nearestHospitalInfo=hospitalInfoMap.get(marker.getOptions());
                // The own-location marker has no clinic.
                if (nearestHospitalInfo != null)
                    HospitalDetailsActivity.startThis(getContext(),nearestHospitalInfo,p_lat,p_lng);
                return false;
            }
        });
    }

    /**
     * Places one hospital at its coordinates with an icon drawn from diyMarkerView, then stores
     * that same MarkerOptions object as the key the click listener looks up.
     */
    private void initMarker(NearestHospitalInfo nearestHospitalInfo) {
        LatLng latLng = new LatLng(nearestHospitalInfo.getHospital_latitude(),
                nearestHospitalInfo.getHopital_longitude());
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latLng);
        markerOption.icon(BitmapDescriptorFactory.fromView(diyMarkerView(nearestHospitalInfo)));
        mMap.addMarker(markerOption);
        hospitalInfoMap.put(markerOption,nearestHospitalInfo);
    }

    private View diyMarkerView(NearestHospitalInfo nearestHospitalInfo) {
        // The layout comes from the map module's R, while the ids come from this module's R; the
        // view is only rendered into the icon and never attached, hence the null parent.
        View center = LayoutInflater.from(getActivity()).inflate(me.micki.mymap.R.layout.view_marker, null);
        TextView tvTitle = (TextView) center.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) center.findViewById(R.id.tv_content);
        tvTitle.setText(nearestHospitalInfo.getHospital_name());
        tvContent.setText(nearestHospitalInfo.getHopital_phone());
        return center;
    }

    // 获取附近医院失败之后的回调
    @Override
    public void failed(String msg) {
        // Failures are only logged, so no markers appear and the user sees nothing.
        Log.d("ShaheFragment", "failed = " + msg);
    }

    private void queryNearMedicineShop(double la, double ln) {
        // The answer comes back asynchronously through success or failed.
        presenter.query(la, ln);
    }

    private void initMap() {
        mMap.setOnCameraChangeListener(this);
        // This zoom is followed at once by zoomTo(13), so the map ends at level 13.
        mMap.moveCamera(CameraUpdateFactory.zoomTo(currentZoom));// 12.0默认尺寸
        mMap.setOnMarkerClickListener(this);
        mMap.getUiSettings().setZoomControlsEnabled(false);// 隐藏缩放按钮
        mMap.moveCamera(CameraUpdateFactory.zoomTo(13));// 设置默认地址放大尺寸
    }

    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;

    /**
     * setOnceLocation(true) asks for a single fix, so onLocationChanged, and with it the hospital
     * query, runs once per init.
     */
    private void initLocation() {
        //初始化client
        mLocationClient = new AMapLocationClient(getActivity().getApplicationContext());
        //设置定位监听
        mLocationClient.setLocationListener(this);//设置定位回调监听
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //获取一次定位结果：
        mLocationOption.setOnceLocation(true);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    // 初始化当前位置的标记
    private void initLocationArrow(final double lat, final double lng) {
        // 延迟1秒后添加标记
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // After the 1 s delay the fragment may have been detached; getResources needs an
                // attached fragment, so in that case no marker is added.
                if (!isAdded()) return;
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(new LatLng(lat, lng));
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_location)));
                // A flat marker lies on the map surface and turns with the map's rotation.
                markerOptions.setFlat(true);
                mMap.addMarker(markerOptions); //添加新的覆盖
            }
        }, 1000);
    }

    /**
     * A placeholder that initMap installs; success replaces it.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Records each zoom change so currentZoom matches the live camera.
        currentZoom = cameraPosition.zoom;
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The AMap MapView needs onCreate with the saved state before it can draw; it runs after
        // super.onCreateView has built the layout.
        mMapView.onCreate(savedInstanceState);
        return view;
    }

    @Override
    public void fragmentSelected() {

    }

    @Override
    public void fragmentUnselected() {

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Error code 0 means a good fix. Any other code is only logged, so the map is not centred
        // and no query is sent.
        if (aMapLocation.getErrorCode() == 0) {
            // Stored before the query, so the details screen later receives the user's position
            // rather than -200.
            p_lat = aMapLocation.getLatitude();
            p_lng = aMapLocation.getLongitude();
            //解析定位结果
            initLocationArrow(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            // initMap runs before the query, so the marker listener it sets is already in place
            // when success replaces it; in the other order initMap would overwrite the details
            // listener.
            initMap();

            queryNearMedicineShop(aMapLocation.getLatitude(), aMapLocation.getLongitude());

            LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            // The camera move comes last and centres the map on the fix.
            mMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));// 移动相机到某点
        } else {
            //显示错误码和错误信息
            String errText = "location failed: " + aMapLocation.getErrorCode() + ": " +
                    aMapLocation.getErrorInfo();
            Log.e("ShaheFragment", errText);
        }
    }
}
