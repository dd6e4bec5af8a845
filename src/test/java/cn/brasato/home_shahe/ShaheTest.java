/*
 * Robolectric tests of the Shahe tab's map fragment, hosted in a plain FragmentActivity, and of
 * HospitalDetailsActivity. deviceAt simulates a GPS fix through the location shadows before the
 * fragment is added. Markers are found as map child views tagged with a Marker and matched by
 * exact position. The details tests fetch a clinic parcel from the same clinic-list endpoint the
 * map uses and open the screen with it, then check the screen's texts, the navigation and chat
 * intents, and the login prompt.
 */
package cn.brasato.home_shahe;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brasato.AppTest;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.brasato.ycx.home_shahe.R;
import com.brasato.ycx.home_shahe.chat.ChatActivity;
import com.brasato.ycx.home_shahe.details.view.HospitalDetailsActivity;
import com.brasato.ycx.home_shahe.entity.NearestHospitalInfo;
import com.brasato.ycx.home_shahe.fragment.view.ShaheFragment;

import me.micki.mymap.MyNaviActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Shahe tab's clinic map and a clinic's details. */
public class ShaheTest extends AppTest {

    /** Where the device is: Guangzhou, Tianhe. */
    private static final double LAT = 23.13;
    /**
     * markerAt compares positions with ==, so the device's own marker is found only with these
     * exact values.
     */
    private static final double LNG = 113.30;

    /**
     * Grants both location permissions to the app, enables GPS and delivers a fix stamped with the
     * current time; every map test calls it before adding the fragment.
     */
    private static void deviceAt(double lat, double lng) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(fix);
    }

    /** The icon views on the map, each carrying its Marker. */
    private static List<View> markerViews(MapView map) {
        // Only the map's direct children are scanned.
        List<View> views = new ArrayList<View>();
        for (int i = 0; i < map.getChildCount(); i++) {
            if (map.getChildAt(i).getTag() instanceof Marker) {
                views.add(map.getChildAt(i));
            }
        }
        return views;
    }

    /**
     * Throws an AssertionError naming the coordinates when no marker matches, so callers may
     * ignore the result and use it as an assertion.
     */
    private static View markerAt(MapView map, double lat, double lng) {
        for (View v : markerViews(map)) {
            Marker m = (Marker) v.getTag();
            if (m.getPosition().latitude == lat && m.getPosition().longitude == lng) {
                return v;
            }
        }
        throw new AssertionError("no marker at " + lat + "," + lng);
    }

    /**
     * Three clinic markers appear first, and the camera is centred on the device. After 1.1 s a
     * fourth marker, the device's own, is added. A clinic marker opens its details with the clinic
     * parcel and the device latitude, while the device marker opens nothing.
     */
    @Test
    public void theMapShowsTheClinicsNearTheDeviceAndAMarkerOpensItsClinic() throws Exception {
        deviceAt(LAT, LNG);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ShaheFragment.getInstance()).commitNow();
        MapView map = (MapView) host.findViewById(R.id.map_view);

        waitFor(() -> markerViews(map).size() == 3);
        markerAt(map, 23.1375, 113.3245);
        markerAt(map, 23.1290, 113.2668);
        markerAt(map, 22.9380, 113.3840);
        assertEquals(LAT, map.getMap().getCameraPosition().target.latitude, 1e-9);
        idleFor(1100);
        assertEquals(4, markerViews(map).size());

        markerAt(map, 23.1290, 113.2668).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(HospitalDetailsActivity.class.getName(), started.getComponent().getClassName());
        NearestHospitalInfo clinic = started.getParcelableExtra("HospitalInfo");
        assertEquals("越秀无针诊所", clinic.getHospital_name());
        assertEquals(LAT, started.getDoubleExtra("p_lat", 0), 1e-9);

        // The device's own marker has no clinic behind it.
        markerAt(map, LAT, LNG).performClick();
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void farFromEveryClinicTheMapShowsOnlyTheDevice() throws Exception {
        // These coordinates are far from all three clinics.
        deviceAt(31.23, 121.47);
        // The request count is taken before the fragment exists, so the wait below passes only
        // once the clinic query has gone out.
        int requests = server.getApiRequestCount();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ShaheFragment.getInstance()).commitNow();
        MapView map = (MapView) host.findViewById(R.id.map_view);
        waitFor(() -> server.getApiRequestCount() > requests);
        idleFor(1100);
        // After the 1.1 s delay, only the device's marker is on the map.
        waitFor(() -> markerViews(map).size() == 1);
        markerAt(map, 31.23, 121.47);
    }

    /**
     * The host is destroyed after the three clinic markers arrive. The 1.1 s delayed step must
     * then neither crash nor add the device marker, so the count stays 3.
     */
    @Test
    public void theTabLeftWithinASecondOfTheFixDoesNotCrash() throws Exception {
        deviceAt(LAT, LNG);
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, ShaheFragment.getInstance()).commitNow();
        MapView map = (MapView) host.get().findViewById(R.id.map_view);
        waitFor(() -> markerViews(map).size() == 3);
        host.pause().stop().destroy();
        idleFor(1100);
        assertEquals(3, markerViews(map).size());
    }

    /**
     * Posts the device coordinates to the clinic-list endpoint, parses its "datas" array into
     * NearestHospitalInfo objects and returns the first one with the given name, else fails.
     */
    private static NearestHospitalInfo clinicNearby(String name) throws Exception {
        String body = post("Hospital/getHospitalLists", "latitude", String.valueOf(LAT), "longitude", String.valueOf(LNG));
        for (NearestHospitalInfo info : JSON.parseArray(JSON.parseObject(body).getString("datas"), NearestHospitalInfo.class)) {
            if (info.getHospital_name().equals(name)) {
                return info;
            }
        }
        throw new AssertionError("no clinic " + name);
    }

    private static HospitalDetailsActivity openDetails(NearestHospitalInfo clinic) {
        // p_lat and p_lng carry the device position, which the navigation intent passes on.
        Intent intent = new Intent().putExtra("HospitalInfo", clinic).putExtra("p_lat", LAT).putExtra("p_lng", LNG);
        HospitalDetailsActivity details = Robolectric.buildActivity(HospitalDetailsActivity.class, intent).setup().get();
        inFront(details);
        return details;
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The phone number shows masked, and the banner shows two pages. Navigation starts
     * MyNaviActivity from the device position to the clinic's coordinates. Consulting while logged
     * out shows a prompt and starts nothing, and once logged in it opens the clinic's chat. The
     * back arrow finishes the screen.
     */
    @Test
    public void aClinicShowsItsDetailsNavigatesAndOpensItsChat() throws Exception {
        HospitalDetailsActivity details = openDetails(clinicNearby("天河无针诊所"));
        View screen = details.getWindow().getDecorView();
        assertEquals("诊所详情", text(screen, R.id.tv_top_title));
        assertEquals("天河无针诊所", text(screen, R.id.tv_name));
        assertEquals("广州市天河区天河路100号", text(screen, R.id.tv_address));
        assertEquals("020****6666", text(screen, R.id.tv_phone));
        assertEquals("天河区的无针注射诊所。", text(screen, R.id.tv_dicribe));
        View banner = details.findViewById(R.id.cb_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        ViewPager pages = findPager((ViewGroup) banner);
        assertEquals(2, pages.getAdapter().getCount());

        details.findViewById(R.id.tv_navigation).performClick();
        Intent navi = shadowOf(details).getNextStartedActivity();
        assertEquals(MyNaviActivity.class.getName(), navi.getComponent().getClassName());
        assertEquals(LAT, navi.getDoubleExtra("p_lat", 0), 1e-9);
        assertEquals(23.1375, navi.getDoubleExtra("d_lat", 0), 1e-9);
        assertEquals(113.3245, navi.getDoubleExtra("d_lng", 0), 1e-9);
        idleFor(100);

        // Logged out, consulting asks for a login first.
        details.findViewById(R.id.tv_consulting).performClick();
        waitFor(() -> shows(details, "请先登录"));
        assertNull(shadowOf(details).getNextStartedActivity());
        idleFor(2000);

        logInAs("13912000001", "abc123");
        details.findViewById(R.id.tv_consulting).performClick();
        Intent chat = shadowOf(details).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("clinic_tianhe", chat.getStringExtra("username"));
        assertEquals("天河诊所", chat.getStringExtra("nickname"));
        // The header is the server's base URL joined with the clinic's picture path.
        assertEquals(server.getBaseUrl() + "/img/head1.png", chat.getStringExtra("header"));

        idleFor(100);
        details.findViewById(R.id.iv_top_left).performClick();
        assertTrue(details.isFinishing());
    }

    /**
     * A clinic with no pictures hides the banner and still shows its name.
     */
    @Test
    public void aClinicWithoutPicturesHidesTheBanner() throws Exception {
        HospitalDetailsActivity details = openDetails(clinicNearby("番禺无针诊所"));
        assertEquals(View.GONE, details.findViewById(R.id.cb_banner).getVisibility());
        assertEquals("番禺无针诊所", text(details.getWindow().getDecorView(), R.id.tv_name));
    }

    /**
     * Depth-first search below the group for the first ViewPager in child order; the group itself
     * is not tested, and null means none was found.
     */
    private static ViewPager findPager(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewPager) {
                return (ViewPager) child;
            }
            if (child instanceof ViewGroup) {
                ViewPager found = findPager((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
