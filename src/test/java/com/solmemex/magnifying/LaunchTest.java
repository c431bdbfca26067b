/*
 * Runs the first launch through the privacy dialog to MainActivity, checking the saved agreement,
 * the config load, and each tab's page index and label colour. A second launch inside the same
 * test must skip the dialog, because the saved flag persists within a test. The other test opens
 * the dialog's two links and then declines, which closes the splash without saving the agreement.
 */
package com.solmemex.magnifying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;


import com.solmemex.magnifying.activity.HttpPrivacy2Activity;
import com.welvevan.aohang193.net.CacheUtils;
import com.solmemex.magnifying.activity.MainActivity;
import com.solmemex.magnifying.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: SplashActivity under Robolectric with the stand-in server running, the first-run privacy
 * dialog agreed to as a user would, then MainActivity and its four tabs. Each screen is saved as a PNG
 * under target/screens/ (the README's start command runs this class).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {
    @Before
    public void setUp() {
        AppTestSupport.startTest();
    }

    private SplashActivity launch() {
        // setup runs create, start, resume and makes the screen visible, so the first-run dialog
        // is already showing when it returns.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        return controller.get();
    }

    @Test
    public void firstRunAgreeReachesMainAndLaterRunsSkipTheDialog() {
        SplashActivity splash = launch();
        // The splash opens this dialog only on a first run, while isReadPrivacy is unset.
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertNotNull(privacy);
        assertTrue(privacy.isShowing());
        AppTestSupport.shot(splash, "01_splash");
        AppTestSupport.save(privacy.getWindow().getDecorView(), "02_privacy_dialog");

        // Agreeing dismisses the dialog at once, and the move to MainActivity only follows after
        // the splash's own work.
        privacy.findViewById(R.id.btn_privacy_agree).performClick();
        assertFalse(privacy.isShowing());
        Intent[] next = new Intent[1];
        assertTrue(AppTestSupport.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null, 15000));
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Agreeing stores isReadPrivacy as true, which the later launch and AccountTest's start
        // both rely on to skip the dialog.
        assertTrue((Boolean) app.util.PrefsHelper.get("isReadPrivacy", false));
        // Configs stay null until the app has fetched them from the server.
        assertTrue("configs loaded", AppTestSupport.waitFor(() -> CacheUtils.getLoginData().getConfigs() != null, 5000));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        AppTestSupport.idle(500);
        AppTestSupport.shot(main, "03_main_magnifier");
        // These tabs select pages 1 to 3; page 0 is current on opening and is captured above.
        android.view.View[] tabs = {main.viewBinding.layoutTabTools, main.viewBinding.layoutTabScan, main.viewBinding.layoutTabMine};
        String[] names = {"04_main_font_size", "05_main_tools", "06_main_mine"};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].performClick();
            AppTestSupport.idle(300);
            assertEquals(i + 1, main.viewBinding.viewPager.getCurrentItem());
            // The mine label turns 0xFFFF3867 only while its own page is current and stays opaque
            // white on the others.
            assertEquals(i == 2 ? 0xFFFF3867 : 0xFFFFFFFF, main.viewBinding.tvTabMine.getCurrentTextColor());
            AppTestSupport.shot(main, names[i]);
        }

        // Clears the recorded dialogs so the check below only sees dialogs from the second launch.
        ShadowDialog.reset();
        SplashActivity again = launch();
        assertNull(ShadowDialog.getLatestDialog());
        // Without the dialog the splash moves on by itself.
        assertTrue(AppTestSupport.waitFor(() -> shadowOf(again).getNextStartedActivity() != null, 15000));
    }

    @Test
    public void declineClosesAndLinksOpenTheirPages() {
        SplashActivity splash = launch();
        Dialog privacy = ShadowDialog.getLatestDialog();
        // The user agreement link opens HttpPrivacy2Activity, the privacy policy link starts
        // another screen, and neither link closes the dialog.
        privacy.findViewById(R.id.text_user_agreement).performClick();
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(HttpPrivacy2Activity.class.getName(), page.getComponent().getClassName());
        privacy.findViewById(R.id.text_privacy_policy).performClick();
        assertNotNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(privacy.isShowing());

        // Declining finishes the splash and leaves isReadPrivacy false, so the next launch asks
        // again.
        privacy.findViewById(R.id.btn_privacy_decline).performClick();
        assertTrue(splash.isFinishing());
        assertFalse((Boolean) app.util.PrefsHelper.get("isReadPrivacy", false));
    }
}
