/*
 * Drives the location picker and the GPS speed screen under Robolectric, feeding them fixes
 * through the shadow LocationManager. setUp enables the shadow GPS provider. toolsTab signs in a
 * fresh user and opens the tools tab, and allow walks the app's location prompt and the system
 * permission result to get the started intent. feed advances the clock and pushes one fix. answer
 * and geocoder script, by reflection, what the picker's Geocoders return; each must run before the
 * tap or fix that triggers the lookup it answers. Screenshots are saved at named steps.
 */
package com.solmemex.magnifying;

import static android.location.LocationManager.GPS_PROVIDER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.solmemex.magnifying.activity.GetPositionActivity;
import com.solmemex.magnifying.activity.MainActivity;
import com.solmemex.magnifying.activity.TestSpeedActivity;
import com.welvevan.aohang193.net.CacheUtils;
import com.welvevan.aohang193.net.HttpUtils;
import com.welvevan.aohang193.net.InterfaceManager;
import com.welvevan.aohang193.net.common.CommonApiService;
import com.welvevan.aohang193.net.common.dto.LoginDto;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowGeocoder;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.Collections;
import java.util.Locale;

/** Coordinate picker and GPS speed: fixes fed through Android's LocationManager, addresses through its Geocoder. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class LocationTest {
    /**
     * The toast shown when a reverse search returns no address; it is compared verbatim.
     */
    private static final String FAIL = "获得当前位置失败，请重新选择位置！";
    /**
     * Shadow of the application's LocationManager, shared by setUp, feed and the tests that switch
     * the provider off and on.
     */
    private ShadowLocationManager gps;

    @Before
    public void setUp() {
        gps = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        // Every test starts with GPS on; coordinatePickerFromTools turns it off only to reach the
        // GPS prompt.
        gps.setProviderEnabled(GPS_PROVIDER, true);
    }

    /** A new user signs in and opens the tools tab. */
    private MainActivity toolsTab() {
        AppTestSupport.startTest();
        // The nanoTime suffix gives each run a new account name, so register never meets an
        // existing user.
        String name = "t7u" + System.nanoTime();
        HttpUtils.getInstance().getService(CommonApiService.class).register(new LoginDto(name, "pw1234"));
        InterfaceManager.LoginInterface.Login(name, "pw1234");
        // Login stores the user asynchronously; MainActivity is built only after a non-empty name
        // is cached, so it starts signed in.
        assertTrue(AppTestSupport.waitFor(() -> !CacheUtils.getUserPassword().getUserName().isEmpty(), 10000));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.viewBinding.layoutTabScan.performClick();
        AppTestSupport.idle(300);
        return main;
    }

    /** Taps the tool and allows location in the app's dialog and then the system's; returns what it starts. */
    private static Intent allow(MainActivity main, View tool, String shot) {
        tool.performClick();
        AppTestSupport.idle(300);
        // The tool shows the location tip and the app's dialog before any system request, so the
        // tip must be visible here.
        assertEquals(View.VISIBLE, main.mainFragment.viewBinding.locationTip.getVisibility());
        AppTestSupport.save(ShadowDialog.getLatestDialog().getWindow().getDecorView(), shot);
        AppTestSupport.tap("授权");
        // Grants exactly what the activity asked for, then delivers the result by hand; new int[n]
        // is all zeros, which is PERMISSION_GRANTED for every entry.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        shadowOf(main.getApplication()).grantPermissions(request.requestedPermissions);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        AppTestSupport.idle(300);
        // The tip hides once permission is granted, and only then does the tool start its screen.
        assertEquals(View.GONE, main.mainFragment.viewBinding.locationTip.getVisibility());
        return shadowOf(main).getNextStartedActivity();
    }

    /** The distance text for metres from the equal-longitude point lat1 to lat2. */
    private static String metres(double lat1, double lat2) {
        float[] d = new float[1];
        // Both points share longitude 120, so this is a pure meridian distance; for 30.0 to
        // 30.0027 it is about 299 m, returned as "299m".
        Location.distanceBetween(lat1, 120, lat2, 120, d);
        return Math.round(d[0]) + "m";
    }



    /** Feeds a GPS fix two seconds after the last, the client's interval. */
    private void feed(double lat, double lon, float speed, double altitude) {
        // Waits 2.1 s of shadow time before each fix, so consecutive fixes are more than the 2 s
        // interval apart.
        AppTestSupport.idle(2100);
        Location l = new Location(GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setSpeed(speed);
        l.setAltitude(altitude);
        l.setAccuracy(5);
        // Both timestamps are read after the idle, so each fix carries later times than the one
        // before.
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        gps.simulateLocation(l);
        // Lets the listeners posted by simulateLocation run before the caller asserts.
        AppTestSupport.idle(100);
    }

    /** The Geocoder of the picker's reverse search (geocodeSearch) or of its location client (mlocationClient). */
    private static ShadowGeocoder geocoder(GetPositionActivity a, String field) throws Exception {
        // Reads the named private field of the picker, then that object's own geocoder field; a
        // rename of either throws NoSuchFieldException.
        java.lang.reflect.Field f = GetPositionActivity.class.getDeclaredField(field);
        f.setAccessible(true);
        Object owner = f.get(a);
        f = owner.getClass().getDeclaredField("geocoder");
        f.setAccessible(true);
        return shadowOf((Geocoder) f.get(owner));
    }

    /** The next answer of the picker's Geocoder: one address line, with or without its own point. */
    private static void answer(GetPositionActivity a, String line, double lat, double lon) throws Exception {
        ShadowGeocoder geocoder = geocoder(a, "geocodeSearch");
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, line);
        // A latitude of 0 means the address carries no point, so hasLatitude stays false and the
        // picker must use the tapped point instead.
        if (lat != 0) {
            address.setLatitude(lat);
            address.setLongitude(lon);
        }
        // A null line scripts an empty list, which makes the next reverse search fail.
        geocoder.setFromLocation(line == null ? Collections.emptyList() : Collections.singletonList(address));
    }

    private static String text(TextView v) {
        return v.getText().toString();
    }

    @Test
    public void coordinatePickerFromTools() throws Exception {
        MainActivity main = toolsTab();
        // With GPS off the tool shows a prompt instead of asking for permission; its confirm
        // button opens the system location settings.
        gps.setProviderEnabled(GPS_PROVIDER, false);
        main.mainFragment.viewBinding.btnGetPosition.performClick();
        AppTestSupport.idle(300);
        AppTestSupport.save(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "t7_01_gps_off_prompt");
        assertNotNull(AppTestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您的GPS未打开，某些功能不能使用，请打开GPS"));
        AppTestSupport.tap("打开");
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        // Back on, so the second tap below takes the permission path.
        gps.setProviderEnabled(GPS_PROVIDER, true);

        Intent next = allow(main, main.mainFragment.viewBinding.btnGetPosition, "t7_02_location_permission");
        assertEquals(GetPositionActivity.class.getName(), next.getComponent().getClassName());
        GetPositionActivity pos = Robolectric.buildActivity(GetPositionActivity.class, next).setup().get();
        // Two Geocoders are scripted: geocodeSearch supplies the address shown in the picker,
        // mlocationClient the Address whose postal code becomes the stored ad code.
        answer(pos, "北京市东城区东长安街", 39.9087, 116.3975);
        Address phone = new Address(Locale.CHINA);
        phone.setAddressLine(0, "北京市东城区东长安街");
        phone.setPostalCode("100006");
        phone.setLocality("北京市");
        geocoder(pos, "mlocationClient").setFromLocation(Collections.singletonList(phone));
        // The first fix stores the ad code, fills address and coordinates, and centres the camera
        // there at zoom 17.
        feed(39.9087, 116.3975, 0, 40);
        assertEquals("100006", MyApplication.getContext().getPoiBean().getAdCode());
        assertEquals("北京市东城区东长安街", text(pos.viewBinding.tvAddress));
        assertEquals("39.9087", text(pos.viewBinding.tvLatitude));
        assertEquals("116.3975", text(pos.viewBinding.tvLongitude));
        com.amap.api.maps.AMap map = pos.viewBinding.mapView.getMap();
        assertEquals(39.9087, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(17f, map.getCameraPosition().zoom, 0);
        AppTestSupport.shot(pos, "t7_03_picker_first_fix");

        pos.viewBinding.tvCopy.performClick();
        ClipboardManager clip = (ClipboardManager) pos.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is longitude first, then latitude, separated by a comma.
        assertEquals("116.3975,39.9087", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", AppTestSupport.toastText());

        // A tap above the centre picks a point to the north; this address has no point of its own.
        answer(pos, "北京市东城区天安门广场", 0, 0);
        View mv = pos.viewBinding.mapView;
        // ACTION_UP at half the width and a quarter of the height is above the centre, so the
        // picked point lies north on the same longitude.
        mv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, mv.getWidth() / 2f, mv.getHeight() / 4f, 0));
        AppTestSupport.idle(100);
        assertEquals("北京市东城区天安门广场", text(pos.viewBinding.tvAddress));
        // Because this address has no point, the picked point comes from the tap; it is shown as
        // latitude text and becomes the camera target.
        assertTrue(pos.pickedPoint.latitude > 39.9087);
        assertEquals(116.3975, pos.pickedPoint.longitude, 1e-6);
        assertEquals(pos.pickedPoint.latitude + "", text(pos.viewBinding.tvLatitude));
        assertEquals(pos.pickedPoint.latitude, map.getCameraPosition().target.latitude, 1e-9);
        AppTestSupport.shot(pos, "t7_04_picker_map_tap");
        // With the ad code known, the next fix leaves the picked point alone.
        feed(39.9087, 116.3975, 0, 40);
        assertEquals("北京市东城区天安门广场", text(pos.viewBinding.tvAddress));
        assertEquals(pos.pickedPoint.latitude, map.getCameraPosition().target.latitude, 1e-9);

        // An empty answer makes the next tap fail: the failure toast shows and the previous
        // address stays.
        answer(pos, null, 0, 0);
        mv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, mv.getWidth() / 4f, mv.getHeight() / 2f, 0));
        AppTestSupport.idle(100);
        assertEquals(FAIL, AppTestSupport.toastText());
        assertEquals("北京市东城区天安门广场", text(pos.viewBinding.tvAddress));

        answer(pos, "北京市东城区东长安街", 39.9087, 116.3975);
        // The locate button re-centres on the phone, and the scripted address with its own point
        // is shown again.
        pos.viewBinding.ivLocation.performClick();
        AppTestSupport.idle(100);
        assertEquals("北京市东城区东长安街", text(pos.viewBinding.tvAddress));
        assertEquals(39.9087, map.getCameraPosition().target.latitude, 1e-9);

        // Three zoom-ins from 17 end exactly at the map's maximum zoom level, and one zoom-out
        // lowers it by one.
        for (int i = 0; i < 3; i++) pos.viewBinding.ivZoomIn.performClick();
        assertEquals(map.getMaxZoomLevel(), map.getCameraPosition().zoom, 0);
        pos.viewBinding.ivZoomOut.performClick();
        assertEquals(map.getMaxZoomLevel() - 1, map.getCameraPosition().zoom, 0);
    }

    /** Fixes at 0 and fixes after the screen paused leave the stored place and the views alone; resuming locates again. */
    @Test
    public void pickerIgnoresEmptyAndLateFixes() throws Exception {
        // Granting both location permissions up front lets the picker start directly, without the
        // tools tab or a login.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<GetPositionActivity> c = Robolectric.buildActivity(GetPositionActivity.class).setup();
        GetPositionActivity pos = c.get();
        answer(pos, "上海市黄浦区中山东一路", 31.2397, 121.4998);
        // A fix at latitude 0 is ignored: the stored place stays at 0 and the address stays empty.
        feed(0, 121.4998, 0, 0);
        assertEquals(0, MyApplication.getContext().getPoiBean().getLongitude(), 0);
        assertEquals("", text(pos.viewBinding.tvAddress));
        c.pause();
        Location late = new Location(GPS_PROVIDER);
        late.setLatitude(31.2397);
        late.setLongitude(121.4998);
        // After pause the callback is called directly with a wrapped fix; the stored latitude must
        // stay 0.
        pos.onLocationChanged(new AMapLocation(late));
        AppTestSupport.idle(100);
        assertEquals(0, MyApplication.getContext().getPoiBean().getLatitude(), 0);
        c.resume();
        // After resume a normal fix is used again, filling the address and the stored latitude.
        feed(31.2397, 121.4998, 0, 0);
        assertEquals("上海市黄浦区中山东一路", text(pos.viewBinding.tvAddress));
        assertEquals(31.2397, MyApplication.getContext().getPoiBean().getLatitude(), 0);
        // The Geocoder knows no address, so no ad code: every fix centres on the phone again.
        answer(pos, "上海市黄浦区外滩", 0, 0);
        View mv = pos.viewBinding.mapView;
        mv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, mv.getWidth() / 2f, mv.getHeight() / 4f, 0));
        AppTestSupport.idle(100);
        assertEquals("上海市黄浦区外滩", text(pos.viewBinding.tvAddress));
        answer(pos, "上海市黄浦区中山东一路", 31.2397, 121.4998);
        feed(31.2397, 121.4998, 0, 0);
        assertEquals("上海市黄浦区中山东一路", text(pos.viewBinding.tvAddress));
        // With no ad code the fix moves the camera back onto the phone's latitude.
        assertEquals(31.2397, pos.viewBinding.mapView.getMap().getCameraPosition().target.latitude, 1e-9);
        // Runs the rest of the lifecycle so the activity does not outlive this test.
        c.pause().stop().destroy();
    }

    @Test
    public void gpsSpeedFromTools() {
        MainActivity main = toolsTab();
        Intent next = allow(main, main.mainFragment.viewBinding.btnTestSpeed, "t7_05_speed_permission");
        assertEquals(TestSpeedActivity.class.getName(), next.getComponent().getClassName());
        TestSpeedActivity sp = Robolectric.buildActivity(TestSpeedActivity.class, next).setup().get();
        // Before measuring starts, the speed reads zero with this spacing and unit text.
        assertEquals("0.0 Km/h", text(sp.viewBinding.speedText));
        sp.viewBinding.startText.performClick();
        // The start button also stops, and its label switches with each click.
        assertEquals("关闭", text(sp.viewBinding.startText));
        // 10 m/s times 3.6 gives "36.0km/h"; an altitude of 50 is shown with one decimal.
        feed(30.0, 120.0, 10, 50);
        assertEquals("36.0km/h", text(sp.viewBinding.speedText));
        assertEquals("50.0米", text(sp.viewBinding.altitudeText));
        // An altitude of 0 shows "--", 5 m/s shows 18.0 km/h, and the maximum keeps the earlier
        // 36.0.
        feed(30.0, 120.0, 5, 0);
        feed(30.0027, 120.0, 5, 0);
        assertEquals("18.0km/h", text(sp.viewBinding.speedText));
        assertEquals("36.0km/h", text(sp.viewBinding.maxSpeedText));
        assertEquals("--", text(sp.viewBinding.altitudeText));
        assertEquals("30.0027", text(sp.viewBinding.latitudeText));
        assertEquals("120.0", text(sp.viewBinding.longitudeText));
        String run = metres(30.0, 30.0027);
        // The distance text updates on its own timer, so it is polled for up to 8 s; the first fix
        // at 30.0 adds nothing, so the run is the 30.0-to-30.0027 leg.
        assertTrue(AppTestSupport.waitFor(() -> run.equals(text(sp.viewBinding.distanceText)), 8000));
        AppTestSupport.shot(sp, "t7_06_speed_measuring");

        sp.viewBinding.startText.performClick();
        assertEquals("测速", text(sp.viewBinding.startText));
        feed(30.02, 120.0, 20, 0);
        // A condition that is never true turns waitFor into a plain 1.5 s wait.
        AppTestSupport.waitFor(() -> false, 1500);
        // After stopping, a far fix at 20 m/s changes neither the distance nor the speed.
        assertEquals(run, text(sp.viewBinding.distanceText));
        assertEquals("18.0km/h", text(sp.viewBinding.speedText));
        AppTestSupport.shot(sp, "t7_07_speed_stopped");
    }

    /** A new run adds its distance to the kept runs'; past 1 km the text turns to whole km. */
    @Test
    public void speedDistanceAddsRunsAndTurnsToKm() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<TestSpeedActivity> c = Robolectric.buildActivity(TestSpeedActivity.class).setup();
        TestSpeedActivity sp = c.get();
        sp.viewBinding.startText.performClick();
        // The repeated fix at 30.0 adds nothing; the run is 30.0 to 30.0063, about 698 m.
        feed(30.0, 120.0, 1, 0);
        feed(30.0, 120.0, 1, 0);
        feed(30.0063, 120.0, 1, 0);
        assertTrue(AppTestSupport.waitFor(() -> metres(30.0, 30.0063).equals(text(sp.viewBinding.distanceText)), 8000));
        // Stop followed by start begins a new run that keeps the earlier runs' distance.
        sp.viewBinding.startText.performClick();
        sp.viewBinding.startText.performClick();
        AppTestSupport.waitFor(() -> false, 1500); // the timer ticks before the new run's first fix
        feed(31.0, 120.0, 1, 0);
        feed(31.0018, 120.0, 1, 0);
        float[] first = new float[1], second = new float[1];
        Location.distanceBetween(30.0, 120, 30.0063, 120, first);
        Location.distanceBetween(31.0, 120, 31.0018, 120, second);
        // The second run, 31.0 to 31.0018, is about 200 m, so the expected text is the rounded
        // float sum, still under 1 km, with the "m" suffix.
        assertTrue(AppTestSupport.waitFor(() -> (Math.round(first[0] + second[0]) + "m").equals(text(sp.viewBinding.distanceText)), 4000));
        sp.viewBinding.startText.performClick();
        sp.viewBinding.startText.performClick();
        feed(31.0, 120.0, 1, 0);
        // This run is about 898 m, so the total of about 1796 m is shown as "2km".
        feed(31.0081, 120.0, 1, 0);
        assertTrue(AppTestSupport.waitFor(() -> "2km".equals(text(sp.viewBinding.distanceText)), 4000));
        c.pause().stop().destroy();
    }
}
