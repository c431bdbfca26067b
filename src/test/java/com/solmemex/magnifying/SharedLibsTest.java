/*
 * Each test drives the app through Robolectric shadows and taps dialog buttons by their visible
 * text through AppTestSupport.tap. Screenshots are saved along the way. setUp switches the GPS
 * provider on, so only an explicit switch-off brings up the prompt. toolsTab signs in a freshly
 * registered user before MainActivity is built. deny answers a pending system permission request
 * by hand. The class subscribes to EventBus only inside the first test, to count
 * PermissionGrantedEvent posts.
 */
package com.solmemex.magnifying;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.location.LocationManager.GPS_PROVIDER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solmemex.magnifying.activity.GetPositionActivity;
import com.solmemex.magnifying.activity.MainActivity;
import com.solmemex.magnifying.activity.MineNewFragment;
import com.solmemex.magnifying.activity.OpinionActivity;
import com.solmemex.magnifying.dialog.LoadDialog;
import com.welvevan.aohang193.net.CacheUtils;
import com.welvevan.aohang193.net.HttpUtils;
import com.welvevan.aohang193.net.InterfaceManager;
import com.welvevan.aohang193.net.common.CommonApiService;
import com.welvevan.aohang193.net.common.dto.LoginDto;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

/** The GPS-off prompt, the location permission flow and the loading dialog, run from MainActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharedLibsTest {
    /**
     * Granted together because the first test shows that holding only the coarse permission is not
     * enough for the grant event.
     */
    private static final String[] LOCATION = {ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION};
    /**
     * Shadow of the application's LocationManager, so the provider state seen by every activity
     * can be switched from the test.
     */
    private ShadowLocationManager gps;
    /**
     * Starts at zero in each test, since JUnit builds a new instance per test method; it changes
     * only while this instance is registered on EventBus.
     */
    private int grantedEvents;

    /**
     * EventBus finds this public annotated method on register; with the default posting mode it
     * runs on the thread that posts the event.
     */
    @Subscribe
    public void onPermissionGranted(app.core.PermissionGrantedEvent event) {
        grantedEvents++;
    }

    @Before
    public void setUp() {
        AppTestSupport.startTest();
        gps = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(GPS_PROVIDER, true);
    }

    /** A new user signs in and opens the tools tab. */
    private static MainActivity toolsTab() {
        // The nanoTime suffix gives each run a user name that no earlier registration used.
        String name = "t4u" + System.nanoTime();
        HttpUtils.getInstance().getService(CommonApiService.class).register(new LoginDto(name, "pw1234"));
        InterfaceManager.LoginInterface.Login(name, "pw1234");
        // Waits up to 10000 ms for the login to fill the cached user name, and fails the test
        // otherwise.
        assertTrue(AppTestSupport.waitFor(() -> !CacheUtils.getUserPassword().getUserName().isEmpty(), 10000));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.viewBinding.layoutTabScan.performClick();
        AppTestSupport.idle(300);
        return main;
    }



    /** Answers the system's permission request: denied, with or without the system's will to ask again. */
    private static void deny(Activity activity, boolean askAgain) throws Exception {
        // Activity answers a second requestPermissions with empty results while this private flag
        // is set. The flag is normally cleared on dispatch, which calling
        // onRequestPermissionsResult directly skips, so it is reset here to let the next request
        // in the same test go through.
        java.lang.reflect.Field f = Activity.class.getDeclaredField("mHasCurrentPermissionsRequest");
        f.setAccessible(true);
        f.setBoolean(activity, false);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        for (String p : request.requestedPermissions) {
            // With askAgain true, shouldShowRequestPermissionRationale answers true, which the app
            // treats as a plain denial. With false, it treats the denial as permanent and offers
            // the settings dialog.
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(p, askAgain);
        }
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        // Every permission in the last recorded request is denied, under that request's own code.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        AppTestSupport.idle(100);
    }

    @Test
    public void gpsOffPromptOpensSettingsAndReturnPostsPermissionGranted() {
        MainActivity main = toolsTab();
        // Granting both permissions first makes the button open the coordinate picker at once.
        shadowOf(main.getApplication()).grantPermissions(LOCATION);
        // Already granted: the coordinate picker opens at once, with no dialog.
        ShadowDialog.reset();
        main.mainFragment.viewBinding.btnGetPosition.performClick();
        assertNull(ShadowDialog.getLatestDialog());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(GetPositionActivity.class.getName(), next.getComponent().getClassName());
        GetPositionActivity pos = Robolectric.buildActivity(GetPositionActivity.class, next).setup().get();

        gps.setProviderEnabled(GPS_PROVIDER, false);
        pos.viewBinding.ivLocation.performClick();
        AppTestSupport.idle(300);
        Dialog prompt = ShadowDialog.getLatestDialog();
        AppTestSupport.save(prompt.getWindow().getDecorView(), "t4_01_gps_off_prompt");
        assertNotNull(AppTestSupport.find(prompt.getWindow().getDecorView(), "您的GPS未打开，某些功能不能使用，请打开GPS"));
        // Declining closes the prompt and starts no activity.
        AppTestSupport.tap("暂不");
        assertFalse(prompt.isShowing());
        assertNull(shadowOf(pos).getNextStartedActivity());

        pos.viewBinding.ivLocation.performClick();
        AppTestSupport.idle(100);
        AppTestSupport.tap("打开");
        // receiveResult later finds this request again by its intent, so both replays below reach
        // the request code checked here.
        ShadowActivity.IntentForResult settings = shadowOf(pos).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        assertEquals(9007, settings.requestCode);

        // The unregister in finally keeps a failed assert from leaving this instance subscribed on
        // the shared default bus.
        EventBus.getDefault().register(this);
        try {
            gps.setProviderEnabled(GPS_PROVIDER, true);
            // GPS is back on but the fine permission is missing, so the return posts no event.
            // After both permissions are granted, the same return posts exactly one. Both returns
            // carry RESULT_CANCELED, so the event follows GPS and permission state, not the result
            // code.
            shadowOf(main.getApplication()).denyPermissions(ACCESS_FINE_LOCATION);
            shadowOf(pos).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
            assertEquals(0, grantedEvents);
            shadowOf(main.getApplication()).grantPermissions(LOCATION);
            shadowOf(pos).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
            AppTestSupport.idle(100);
            assertEquals(1, grantedEvents);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void locationPermissionDeniedThenDeniedForGoodOffersSettings() throws Exception {
        MainActivity main = toolsTab();
        View speed = main.mainFragment.viewBinding.btnTestSpeed, tip = main.mainFragment.viewBinding.locationTip;
        speed.performClick();
        AppTestSupport.idle(300);
        AppTestSupport.save(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "t4_02_permission_dialog");
        AppTestSupport.tap("取消");
        // Cancelling the explanation dialog hides the tip and never reaches the system request.
        assertEquals(View.GONE, tip.getVisibility());
        assertNull(shadowOf(main).getLastRequestedPermission());

        speed.performClick();
        AppTestSupport.idle(100);
        AppTestSupport.tap("授权");
        // The tip stays visible while the system request is pending.
        assertEquals(View.VISIBLE, tip.getVisibility());
        Dialog first = ShadowDialog.getLatestDialog();
        deny(main, true);
        assertEquals(View.GONE, tip.getVisibility());
        // A denial that may be asked again hides the tip and opens no further dialog.
        assertEquals(first, ShadowDialog.getLatestDialog());

        speed.performClick();
        AppTestSupport.idle(100);
        AppTestSupport.tap("授权");
        // A denial with no rationale brings up the settings dialog instead, and the tip shows
        // again until it is answered.
        deny(main, false);
        Dialog second = ShadowDialog.getLatestDialog();
        AppTestSupport.save(second.getWindow().getDecorView(), "t4_03_permission_settings_dialog");
        assertNotNull(AppTestSupport.find(second.getWindow().getDecorView(), "需要手动打开定位权限，否则无法正常使用。"));
        assertEquals(View.VISIBLE, tip.getVisibility());
        AppTestSupport.tap("去打开");
        assertEquals(View.GONE, tip.getVisibility());
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // Opens this app's details page through a package: data URI.
        assertEquals("package:" + main.getPackageName(), settings.getDataString());
    }

    @Test
    public void loadingDialogShowsItsMessageUntilHidden() {
        // No sign-in here; the feedback screen is reached from the mine tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.viewBinding.layoutTabMine.performClick();
        AppTestSupport.idle(300);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineNewFragment) ((MineNewFragment) f).viewBinding.llVipOne.performClick();
        }
        OpinionActivity opinion = Robolectric.buildActivity(OpinionActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        opinion.viewBinding.editContent.setText("好用");
        opinion.findViewById(R.id.commitBtn).performClick();
        AppTestSupport.idle(100);
        LoadDialog load = null;
        for (Fragment f : opinion.getSupportFragmentManager().getFragments()) {
            // The LoadDialog is found among the feedback activity's fragments; if there are
            // several, the last one wins.
            if (f instanceof LoadDialog) load = (LoadDialog) f;
        }
        assertNotNull(load);
        assertTrue(load.getDialog().isShowing());
        assertEquals("正在提交...", load.mMessageView.getText().toString());
        android.widget.ImageView gif = load.getDialog().findViewById(R.id.loading_iv);
        // Glide decodes on its own threads: frames move the clock by one second at most, well inside the
        // two seconds the submit takes, while real time lets the decoding finish.
        for (int frame = 0; frame < 60 && gif.getDrawable() == null; frame++) {
            AppTestSupport.idle(16);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt fails the test rather than letting it go on with a half-decoded
                // image.
                throw new AssertionError(e);
            }
        }
        assertNotNull(gif.getDrawable());
        AppTestSupport.save(load.getDialog().getWindow().getDecorView(), "t4_04_loading_dialog");
        // Idling past the two-second submit dismisses the dialog and finishes the feedback
        // activity.
        AppTestSupport.idle(2100);
        assertNull(load.getDialog());
        assertTrue(opinion.isFinishing());
    }
}
