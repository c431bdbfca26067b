/*
 * Runs the magnifier tab from the splash screen into MainActivity as a new user and checks camera,
 * flash, filters, brightness, capture, styles, compass and settings. setUp clears the static
 * camera and overlay state, and it counts media lookups and players. start grants permissions,
 * lets the splash screen start MainActivity, and caches the tab and its binding. Every controller
 * goes through track so tearDown can destroy it. grant answers the app's prompt and then returns
 * the system permission result. Assertions read camera parameters, broadcasts, toasts and drawable
 * resource ids after clicks.
 */
package com.solmemex.magnifying;

import static android.Manifest.permission.CAMERA;
import static android.view.View.*;
import static com.solmemex.magnifying.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.*;
import android.view.MotionEvent;
import android.view.View;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.solmemex.magnifying.activity.*;
import com.solmemex.magnifying.databinding.FragmentMain111Binding;
import com.solmemex.magnifying.dialog.DialogExit;
import com.welvevan.aohang193.net.*;
import com.welvevan.aohang193.net.common.CommonApiService;
import com.welvevan.aohang193.net.common.dto.*;
import com.welvevan.aohang193.net.constants.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.util.*;

import app.util.*;
import lib.camera.core.config.CameraConfig;

/** The magnifier tab over the camera stand-in, from the start as a new user; PNGs named t6_*. */
@RunWith(RobolectricTestRunner.class)
public class MagnifierTest {
    /**
     * Extra keys of the system permission request and result intents; RESULTS is NAMES with its
     * last word swapped.
     */
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", RESULTS = NAMES.replace("NAMES", "RESULTS");
    /**
     * Kept in creation order: the splash screen is at index 0 and MainActivity at 1, which
     * compassLabelSectors relies on.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private MainActivity main;
    private MainFragmentTab1 tab;
    private FragmentMain111Binding ui;
    /**
     * Incremented for every media source a player looks up; captureReviewAndSaveToAlbum uses it to
     * tell that a sound was loaded.
     */
    private int sounds;
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        AppTestSupport.startTest();
        // Static camera state persists across tests in the same JVM, so it is reset to the
        // back-facing camera and zero preview size each time.
        d.m.a.c.a.release();
        d.m.a.c.a.b_3 = Camera.CameraInfo.CAMERA_FACING_BACK;
        CameraConfig.previewWidth = CameraConfig.previewHeight = 0;
        MyApplication.overlayHidden = false;
        // Every media source is given a 300 ms duration, and each lookup is counted.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sounds++;
            return new ShadowMediaPlayer.MediaInfo(300, 0);
        });
        // Collects every player's shadow so a test can check that all of them reached END.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** Ends the screens this test started, so their fragments leave EventBus. */
    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) controller.pause().stop().destroy();
    }

    private void start(String... granted) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        // Marks the privacy notice as read before the splash screen is created.
        PrefsHelper.put("isReadPrivacy", true);
        SplashActivity splash = track(Robolectric.buildActivity(SplashActivity.class)).get();
        Intent[] next = new Intent[1];
        // The splash screen starts MainActivity asynchronously, so the started intent is polled
        // for up to 15 s and kept in a one-element array.
        assertTrue(waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null, 15000));
        main = track(Robolectric.buildActivity(MainActivity.class, next[0])).get();
        idle(300);
        tab = main.mainFragmentTab1;
        ui = tab.viewBinding;
    }

    private <T extends ActivityController<?>> T track(T controller) {
        // Recorded before setup runs, so tearDown also reaches controllers whose setup fails.
        started.add(controller);
        controller.setup();
        return controller;
    }

    /** Taps the app's prompt's confirm, then answers the system's permission screen. */
    private void grant(boolean grant) {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_message_confirm).performClick();
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        // The permission request intent lists the names asked for; the results default to 0
        // (granted) and become -1 (denied) each when refusing.
        String[] names = request.getStringArrayExtra(NAMES);
        int[] results = new int[names.length];
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        else Arrays.fill(results, -1);
        // Returns RESULT_OK (-1) with names and results, as the system permission screen does.
        shadowOf(main).receiveResult(request, -1, new Intent().putExtra(NAMES, names).putExtra(RESULTS, results));
        idle(100);
    }

    private static Camera camera() {
        return d.m.a.c.a.a();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static int icon(View view) {
        // The resource id the drawable was inflated from, compared with R.mipmap constants.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /** The tab's throttles run on the wall clock. */
    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupted sleep fails the test rather than continuing early.
            throw new AssertionError(e);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cameraPromptRefusedThenGranted() {
        start();
        save(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "t6_camera_prompt");
        // Refusing leaves the title tap target visible, and the settings row then reports that the
        // camera is unavailable.
        grant(false);
        assertEquals(VISIBLE, ui.textTitle.getVisibility());
        settings().viewBinding.firstLayout.performClick();
        idle(100);
        assertEquals("请检查首页放大镜是否可以正常使用或者相机权限是否打开", toastText());
        ui.textTitle.performClick();
        // Tapping the title asks again; granting hides it and starts the preview.
        grant(true);
        assertEquals(GONE, ui.textTitle.getVisibility());
        assertTrue(shadowOf(camera()).isPreviewing());
        shot(main, "t6_camera_live");
    }

    private int zoomAfter(View button) {
        button.performClick();
        return camera().getParameters().getZoom();
    }

    @Test
    public void zoomStepsAndBounds() {
        // Sets the maximum zoom on camera 0 before the app opens it, so the steps stop at 99.
        Camera.open(0).getParameters().set("max-zoom", 99);
        start(CAMERA);
        // Each zoom-in adds 10 and clamps at 99; the level text then reads "10".
        for (int zoom : new int[]{20, 30, 40, 50, 60, 70, 80, 90, 99, 99}) assertEquals(zoom, zoomAfter(ui.ivLeft));
        assertEquals("10", text(ui.textDuration));
        // Zoom-out subtracts 10, goes from 20 to 0 and stays there, while the text reads "1".
        for (int zoom : new int[]{90, 80, 70, 60, 50, 40, 30, 20, 0, 0}) assertEquals(zoom, zoomAfter(ui.ivBack));
        assertEquals("1", text(ui.textDuration));
    }

    private boolean torch() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the latest broadcast is checked; with none sent, get(-1) throws.
        Intent last = sent.get(sent.size() - 1);
        assertEquals("ACTION_STATUS_CHANGE", last.getAction());
        return last.getBooleanExtra("isRunning", false);
    }

    @Test
    public void flashTorchOnAndOff() {
        start(CAMERA);
        ui.ivNext.performClick();
        // Flash on sets torch mode, broadcasts isRunning true and swaps the icon; a second click
        // turns it off and broadcasts false.
        assertEquals("torch", camera().getParameters().getFlashMode());
        assertTrue(torch());
        assertEquals(R.mipmap.home_ic_shandeng_selected_fuhe, icon(ui.ivNext));
        ui.ivNext.performClick();
        assertEquals("off", camera().getParameters().getFlashMode());
        assertFalse(torch());
    }

    @Test
    public void cameraSwitchTorchOffAndFrontRefusesFlash() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // A default CameraInfo faces back (facing 0), so camera 0 is the back camera and camera 1
        // the front.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowCamera.addCameraInfo(1, front);
        start(CAMERA);
        ui.ivNext.performClick();
        Camera back = camera();
        // Switching cameras first turns the torch off on the back camera, then opens camera 1 and
        // previews it.
        ui.ivVolume.performClick();
        assertFalse(torch());
        assertEquals("off", back.getParameters().getFlashMode());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(camera()).isPreviewing());
        // On the front camera a flash tap only shows a toast and leaves flashOn false.
        ui.ivNext.performClick();
        assertEquals("前置摄像头不能打开闪光灯", ShadowToast.getTextOfLatestToast());
        assertFalse(tab.flashOn);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void filterPanelAndCaptureMode() {
        start(CAMERA);
        ui.ivSwitch.performClick();
        // The 500 ms idle lets the panel's animation finish before isShown is checked.
        idle(500);
        assertTrue(tab.filterPanel.isShown());
        shot(main, "t6_filters");
        RecyclerView list = tab.rootView.findViewById(R.id.filter_listView);
        // Filter item 2 sets filterMode 1 and filterTypes[2]; item 0 returns filterMode to 0.
        list.getChildAt(2).findViewById(R.id.item_container_frame).performClick();
        assertEquals(1, MainFragmentTab1.filterMode);
        assertEquals(AppUtils.filterTypes[2], tab.cameraHelper.filter);
        list.getChildAt(0).findViewById(R.id.item_container_frame).performClick();
        assertEquals(0, MainFragmentTab1.filterMode);
        // A tap on the background closes the panel.
        tab.rootView.findViewById(R.id.frame_background).performClick();
        idle(500);
        assertFalse(tab.filterPanel.isShown());
    }

    @Test
    public void brightnessSlider() {
        start(CAMERA);
        View slider = ui.volumeSeekBar;
        // ACTION_DOWN at a quarter of the height gives 0.75, consistent with 1 minus the fraction
        // from the top (1 - 0.25).
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, slider.getHeight() / 4f, 0));
        assertEquals(0.75f, main.getWindow().getAttributes().screenBrightness, 0.01f);
    }

    private void capture() {
        // A tap within 900 ms of the previous one may be throttled on the wall clock, so the test
        // sleeps for real before capturing.
        sleep(900);
        ui.layoutTop.performClick();
        idle(100);
        assertEquals(VISIBLE, ui.ivPlay.getVisibility());
        // After a capture the save button shows and the bottom controls hide.
        assertEquals(GONE, ui.layoutBottom.getVisibility());
    }

    private void assertLive() {
        assertEquals(GONE, ui.ivPlay.getVisibility());
        assertEquals(VISIBLE, ui.layoutBottom.getVisibility());
        assertTrue(shadowOf(camera()).isPreviewing());
    }

    @Test
    public void captureReviewAndSaveToAlbum() {
        start(CAMERA);
        int before = sounds;
        capture();
        // The capture loaded at least one sound; after the idle every player has ended and the
        // loading dialog is gone.
        assertTrue(sounds > before);
        idle(300);
        for (ShadowMediaPlayer player : players) assertEquals(ShadowMediaPlayer.State.END, player.getState());
        assertFalse(tab.loadingDialog.isAdded());
        // The captured file, read through photoResult's fields.
        java.io.File photo = tab.photoResult.c.b;
        ui.ivPlay.performClick();
        // Saving first asks for the storage permission; once granted the file is non-empty and
        // exactly one media insert is made.
        grant(true);
        assertTrue(photo.length() > 0);
        assertEquals(1, shadowOf(main.getContentResolver()).getInsertStatements().size());
        assertEquals("已保存到本地相册", ShadowToast.getTextOfLatestToast());
        assertLive();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void backToLiveByButtonTapOrBack() {
        start(CAMERA);
        capture();
        shot(main, "t6_review");
        // Three routes back to the live view: the button, a second top tap after more than 2 s,
        // and Back.
        ui.ivMute.performClick();
        assertLive();
        capture();
        sleep(2100);
        ui.layoutTop.performClick();
        assertLive();
        capture();
        main.onBackPressed();
        assertLive();
    }

    @Test
    public void backOnLiveTabClosesPanelElseOffersExit() {
        start(CAMERA);
        ui.ivSwitch.performClick();
        idle(500);
        // The first Back only closes the filter panel and shows no exit dialog; the second one
        // shows DialogExit.
        main.onBackPressed();
        assertFalse(tab.filterPanel.isShown());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("DialogExit"));
        main.onBackPressed();
        idle(100);
        assertTrue(((DialogExit) main.getSupportFragmentManager().findFragmentByTag("DialogExit")).getDialog().isShowing());
    }

    /** Picks a style; if asked instead, checks the question, confirms, returns the screen opened. */
    private String pick(int option, String asked) {
        ui.textLabel.performClick();
        idle(100);
        tab.styleDialog.requireView().findViewById(option).performClick();
        idle(100);
        DialogExit ask = (DialogExit) tab.getChildFragmentManager().findFragmentByTag("DialogExit");
        // The question appears exactly when asked is non-null; without it nothing opens and null
        // is returned.
        assertEquals(asked == null, ask == null);
        if (ask == null) return null;
        assertEquals(asked, text(ask.requireView().findViewById(R.id.message)));
        ask.requireView().findViewById(R.id.btconfirm).performClick();
        idle(100);
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void stylesAskLoginThenVipAndSurviveRestart() {
        start(CAMERA);
        // Style 2 without a login asks to sign in, while style 1 applies at once and changes the
        // label.
        assertEquals(LoginDH193Activity.class.getName(), pick(R.id.op_2, "还未登录，是否立即登录？"));
        pick(R.id.op_1, null);
        assertEquals("放大镜", text(ui.textLabel));

        CommonApiService server = HttpUtils.getInstance().getService(CommonApiService.class);
        // The modulo keeps the name at most nine characters long.
        String name = "m" + System.nanoTime() % 100000000L;
        assertTrue(server.register(new LoginDto(name, "abc123")).success());
        InterfaceManager.LoginInterface.Login(name, "abc123");
        assertTrue(waitFor(() -> name.equals(CacheUtils.getUserPassword().getUserName()), 10000));
        assertEquals(PayActivity.class.getName(), pick(R.id.op_3, "还未开通vip，是否立即开通?"));
        // A gated style that was refused leaves the stored style at 1.
        assertEquals(1, (int) PrefsHelper.get("TAG_STYLE", 0));

        String product = server.productList(new BaseDto()).getData().get(0).getId();
        // After the order is marked paid, resetLoginDate makes the login refresh so the VIP
        // feature shows up, polled for up to 10 s.
        markPaid(server.createOrder(new CreateOrderDto(product, PayTypeEnum.WXPAY_APP, null, null)).getData().getOrderNo());
        InterfaceManager.LoginInterface.resetLoginDate();
        assertTrue(waitFor(() -> CacheUtils.canUse(FeatureEnum.MAP_VR), 10000));
        pick(R.id.op_3, null);
        // A second start builds a new splash and main screen, and the stored style 3 must come
        // back with its label and close icon.
        start(CAMERA);
        assertEquals("瞄准镜", text(ui.textLabel));
        assertEquals(R.mipmap.hc_close, icon(ui.ivClose));
        shot(main, "t6_style_3_restart");
    }

    @Test
    public void hintToggle() {
        start(CAMERA);
        ui.ivRight.performClick();
        // The hint button hides the close icon and swaps its own icon; a second tap shows the icon
        // again.
        assertEquals(GONE, ui.ivClose.getVisibility());
        assertEquals(R.mipmap.home_ic_yanjingjinyong_fuhe, icon(ui.ivRight));
        ui.ivRight.performClick();
        assertEquals(VISIBLE, ui.ivClose.getVisibility());
    }

    private void sense(SensorManager sensors, int type, float... values) {
        // Builds an event for the default sensor of the type and delivers it to every registered
        // listener.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(type)).setValues(values).build());
    }

    @Test
    public void compassLabelSectors() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        start(CAMERA);
        // The labels cover the sector edges: 22 is north, 23 northeast, 337 northwest and 338
        // north again.
        for (String label : new String[]{"北 0°", "北 22°", "东北 23°", "东 90°", "东南 135°", "南 180°", "西南 225°", "西 270°", "西北 337°", "北 338°"}) {
            // The digits of the label give the heading in degrees.
            double north = Math.toRadians(Integer.parseInt(label.replaceAll("\\D", "")));
            for (int n = 0; n < 400; n++) {
                sense(sensors, Sensor.TYPE_ACCELEROMETER, 0, 0, 9.8f);
                // With gravity on z, a field of x = -30·sin and y = 30·cos points the heading at
                // that angle; for 90 this gives x = -30 and y near 0. Each reading is repeated 400
                // times before the label is read.
                sense(sensors, Sensor.TYPE_MAGNETIC_FIELD, (float) (-30 * Math.sin(north)), (float) (30 * Math.cos(north)), -40);
            }
            assertEquals(label, text(ui.tvDirection));
        }
        // Recreated, as after a rotation, the screen labels the tab the pager restored.
        main = ((ActivityController<MainActivity>) started.get(1)).recreate().get();
        idle(300);
        for (int n = 0; n < 400; n++) {
            sense(sensors, Sensor.TYPE_ACCELEROMETER, 0, 0, 9.8f);
            sense(sensors, Sensor.TYPE_MAGNETIC_FIELD, -30, 0, -40);
        }
        // The field (-30, 0) is heading 90, so the restored tab reads east.
        assertEquals("东 90°", text(main.mainFragmentTab1.viewBinding.tvDirection));
    }

    private SettingActivity settings() {
        main.viewBinding.layoutTabMine.performClick();
        idle(300);
        ((MineNewFragment) main.getSupportFragmentManager().findFragmentByTag("f3")).viewBinding.tdMineSetting.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        SettingActivity settings = track(Robolectric.buildActivity(SettingActivity.class, intent)).get();
        // The second row shows the camera directory path.
        assertEquals(AppUtils.getCameraDirPath(), text(settings.viewBinding.secondText));
        return settings;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void settingsSizeDialogSetsPreviewSize() {
        // Three preview sizes on camera 0; the settings screen starts on 640 x 480, the second
        // entry.
        Camera.open(0).getParameters().set("preview-size-values", "320x240,640x480,640x360");
        start(CAMERA);
        SettingActivity settings = settings();
        assertEquals("640 x 480", text(settings.viewBinding.firstText));
        settings.viewBinding.firstLayout.performClick();
        Dialog sizes = ShadowDialog.getLatestDialog();
        idle(100);
        save(sizes.getWindow().getDecorView(), "t6_size_dialog");
        RecyclerView rows = sizes.findViewById(R.id.recycler_sizes);
        int[] checked = {R.drawable.size_dark, R.drawable.size_light, R.drawable.size_dark};
        // Only the current size's row gets the light icon.
        for (int i = 0; i < 3; i++) assertEquals(checked[i], icon(rows.getChildAt(i).findViewById(R.id.size_selector_item_imageview)));
        // Picking the first row closes the dialog and shows 320 x 240.
        rows.getChildAt(0).findViewById(R.id.size_selector_item_layout).performClick();
        assertFalse(sizes.isShowing());
        assertEquals("320 x 240", text(settings.viewBinding.firstText));
        settings.finish();
        // Capturing and returning to live reopens the preview, which must now use the chosen size.
        capture();
        ui.ivMute.performClick();
        assertEquals("320x240", camera().getParameters().get("preview-size"));
    }
}
