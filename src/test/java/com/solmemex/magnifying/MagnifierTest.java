package com.solmemex.magnifying;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solmemex.magnifying.activity.*;
import com.solmemex.magnifying.dialog.DialogExit;
import com.welvevan.aohang193.net.*;
import com.welvevan.aohang193.net.common.CommonApiService;
import com.welvevan.aohang193.net.common.dto.CreateOrderDto;
import com.welvevan.aohang193.net.common.dto.LoginDto;
import com.welvevan.aohang193.net.constants.FeatureEnum;
import com.welvevan.aohang193.net.constants.PayTypeEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.math.BigDecimal;
import java.util.List;

import app.util.AppUtils;
import app.util.PrefsHelper;
import lib.camera.core.config.CameraConfig;

/** The magnifier tab (MainFragmentTab1) over the camera stand-in, from the start as a new user. */
@RunWith(RobolectricTestRunner.class)
public class MagnifierTest {
    private MainActivity main;
    private MainFragmentTab1 tab;
    private int sounds;
    private final List<ActivityController<?>> started = new java.util.ArrayList<>();

    @Before
    public void setUp() {
        AppTestSupport.server();
        d.m.a.c.a.release();
        d.m.a.c.a.b_3 = Camera.CameraInfo.CAMERA_FACING_BACK;
        CameraConfig.previewWidth = CameraConfig.previewHeight = 0;
        MyApplication.privacyAgreed = false;
        MyApplication.defaultValue = new BigDecimal(90);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sounds++;
            return new ShadowMediaPlayer.MediaInfo(300, 0);
        });
    }

    /** Ends the screens this test started, so their fragments leave EventBus. */
    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) controller.pause().stop().destroy();
    }

    private void start(String... granted) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        PrefsHelper.put("isReadPrivacy", true);
        SplashActivity splash = track(Robolectric.buildActivity(SplashActivity.class).setup()).get();
        Intent[] next = new Intent[1];
        assertTrue(AppTestSupport.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null, 15000));
        main = track(Robolectric.buildActivity(MainActivity.class, next[0]).setup()).get();
        AppTestSupport.idle(300);
        tab = main.mainFragmentTab1;
    }

    private <T extends ActivityController<?>> T track(T controller) {
        started.add(controller);
        return controller;
    }

    /** Taps the app's prompt's confirm, then answers the system's permission request. */
    private void grant(boolean grant) {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_message_confirm).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        else java.util.Arrays.fill(results, -1);
        System.out.println("DBG req " + request.requestCode + " " + java.util.Arrays.toString(request.requestedPermissions) + " dlg=" + ShadowDialog.getLatestDialog()+ " shown=" + ShadowDialog.getShownDialogs().size());
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        AppTestSupport.idle(100);
    }

    private static Camera camera() {
        return d.m.a.c.a.a();
    }

    private static int icon(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /** The tab's throttles run on the wall clock. */
    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cameraPromptRefusalKeepsTitleGrantOpensPreview() {
        start();
        Dialog prompt = ShadowDialog.getLatestDialog();
        AppTestSupport.save(prompt.getWindow().getDecorView(), "t6_camera_prompt");
        grant(false);
        assertEquals(View.VISIBLE, tab.viewBinding.textTitle.getVisibility());
        assertNull(tab.cameraView);
        AppTestSupport.shot(main, "t6_camera_refused");
        tab.viewBinding.textTitle.performClick();
        grant(true);
        assertEquals(View.GONE, tab.viewBinding.textTitle.getVisibility());
        assertTrue(shadowOf(camera()).isPreviewing());
        AppTestSupport.shot(main, "t6_camera_live");
    }

    private int zoomAfter(View button) {
        button.performClick();
        return camera().getParameters().getZoom();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void zoomStepsOneToTenAndBackWithinBounds() {
        Camera device = Camera.open(0);
        device.getParameters().set("max-zoom", 99);
        device.release();
        start(Manifest.permission.CAMERA);
        View in = tab.viewBinding.ivLeft, out = tab.viewBinding.ivBack;
        assertEquals(0, zoomAfter(out));
        for (int level = 2; level <= 9; level++) assertEquals(level * 10, zoomAfter(in));
        assertEquals(99, zoomAfter(in));
        assertEquals(99, zoomAfter(in));
        assertEquals("10", tab.viewBinding.textDuration.getText().toString());
        AppTestSupport.shot(main, "t6_zoom_10");
        for (int level = 9; level >= 2; level--) assertEquals(level * 10, zoomAfter(out));
        assertEquals(0, zoomAfter(out));
        assertEquals(0, zoomAfter(out));
        assertEquals("1", tab.viewBinding.textDuration.getText().toString());
    }

    private boolean torchBroadcast() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("ACTION_STATUS_CHANGE", sent.get(sent.size() - 1).getAction());
        return sent.get(sent.size() - 1).getBooleanExtra("isRunning", false);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void flashTorchTurnsOnAndOff() {
        start(Manifest.permission.CAMERA);
        tab.viewBinding.ivNext.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera().getParameters().getFlashMode());
        assertTrue(torchBroadcast());
        assertEquals(R.mipmap.home_ic_shandeng_selected_fuhe, icon(tab.viewBinding.ivNext));
        AppTestSupport.shot(main, "t6_flash_on");
        tab.viewBinding.ivNext.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera().getParameters().getFlashMode());
        assertFalse(torchBroadcast());
        assertEquals(R.mipmap.home_ic_shandeng_normal_fuhe, icon(tab.viewBinding.ivNext));
    }

    @Test
    public void cameraSwitchTurnsTorchOffFirstAndTheFrontCameraRefusesFlash() {
        Camera.CameraInfo back = new Camera.CameraInfo(), front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        start(Manifest.permission.CAMERA);
        tab.viewBinding.ivNext.performClick();
        Camera backCamera = camera();
        tab.viewBinding.ivVolume.performClick();
        assertFalse(torchBroadcast());
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, backCamera.getParameters().getFlashMode());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(camera()).isPreviewing());
        tab.viewBinding.ivNext.performClick();
        assertEquals("前置摄像头不能打开闪光灯", ShadowToast.getTextOfLatestToast());
        assertFalse(tab.flashOn);
        tab.viewBinding.ivVolume.performClick();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void filterPanelSlidesInAndOutAndAChosenFilterSetsTheCaptureMode() {
        start(Manifest.permission.CAMERA);
        tab.viewBinding.ivSwitch.performClick();
        AppTestSupport.idle(500);
        assertTrue(tab.filterPanel.isShown());
        AppTestSupport.shot(main, "t6_filters");
        RecyclerView list = tab.rootView.findViewById(R.id.filter_listView);
        list.getChildAt(2).findViewById(R.id.item_container_frame).performClick();
        assertEquals(1, MainFragmentTab1.filterMode);
        assertEquals(com.seu.magicfilter.filter.helper.MagicFilterType.SUNSET, tab.cameraHelper.filter);
        list.getChildAt(0).findViewById(R.id.item_container_frame).performClick();
        assertEquals(0, MainFragmentTab1.filterMode);
        tab.rootView.findViewById(R.id.frame_background).performClick();
        AppTestSupport.idle(500);
        assertFalse(tab.filterPanel.isShown());
    }

    @Test
    public void brightnessSliderSetsWindowBrightness() {
        start(Manifest.permission.CAMERA);
        View slider = tab.viewBinding.volumeSeekBar;
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, slider.getHeight() / 4f, 0));
        assertEquals(0.75f, main.getWindow().getAttributes().screenBrightness, 0.01f);
    }

    private void capture() {
        sleep(900);
        tab.viewBinding.layoutTop.performClick();
        AppTestSupport.idle(100);
        assertEquals(View.VISIBLE, tab.viewBinding.ivPlay.getVisibility());
        assertEquals(View.GONE, tab.viewBinding.layoutBottom.getVisibility());
    }

    private void assertLive() {
        assertEquals(View.GONE, tab.viewBinding.ivPlay.getVisibility());
        assertEquals(View.VISIBLE, tab.viewBinding.layoutBottom.getVisibility());
        assertTrue(shadowOf(camera()).isPreviewing());
    }

    @Test
    public void captureSoundsShowsReviewAndSaveWritesThePhotoToTheAlbum() {
        start(Manifest.permission.CAMERA);
        int before = sounds;
        capture();
        assertTrue(sounds > before);
        assertFalse(tab.loadingDialog.isAdded());
        java.io.File photo = tab.photoResult.c.b;
        tab.viewBinding.ivPlay.performClick();
        grant(true);
        assertTrue(photo.length() > 0);
        assertEquals(1, shadowOf(main.getContentResolver()).getInsertStatements().size());
        assertEquals("已保存到本地相册", ShadowToast.getTextOfLatestToast());
        assertLive();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void backToLiveByButtonTapOrBack() {
        start(Manifest.permission.CAMERA);
        capture();
        AppTestSupport.shot(main, "t6_review");
        tab.viewBinding.ivMute.performClick();
        assertLive();
        capture();
        sleep(2100);
        tab.viewBinding.layoutTop.performClick();
        assertLive();
        capture();
        main.onBackPressed();
        assertLive();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void backOnTheLiveTabClosesTheFilterPanelElseOffersExit() {
        start(Manifest.permission.CAMERA);
        tab.viewBinding.ivSwitch.performClick();
        AppTestSupport.idle(500);
        main.onBackPressed();
        assertFalse(tab.filterPanel.isShown());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("DialogExit"));
        main.onBackPressed();
        AppTestSupport.idle(100);
        DialogExit exit = (DialogExit) main.getSupportFragmentManager().findFragmentByTag("DialogExit");
        assertTrue(exit.getDialog().isShowing());
        AppTestSupport.save(exit.getDialog().getWindow().getDecorView(), "t6_exit_dialog");
    }

    /** Picks a style; when a DialogExit asks instead, checks its message, confirms and returns the screen it opens. */
    private String pick(int option, String asked) {
        tab.viewBinding.textLabel.performClick();
        AppTestSupport.idle(100);
        tab.styleDialog.requireView().findViewById(option).performClick();
        AppTestSupport.idle(100);
        DialogExit ask = (DialogExit) tab.getChildFragmentManager().findFragmentByTag("DialogExit");
        if (asked == null) {
            assertNull(ask);
            return null;
        }
        assertEquals(asked, ((TextView) ask.requireView().findViewById(R.id.message)).getText().toString());
        ask.requireView().findViewById(R.id.btconfirm).performClick();
        AppTestSupport.idle(100);
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void stylesTwoAndThreeAskLoginThenVipAndTheStoredStyleSurvivesRestart() {
        start(Manifest.permission.CAMERA);
        assertEquals(LoginDH193Activity.class.getName(), pick(R.id.op_2, "还未登录，是否立即登录？"));
        tab.viewBinding.textLabel.performClick();
        AppTestSupport.idle(100);
        AppTestSupport.save(tab.styleDialog.getDialog().getWindow().getDecorView(), "t6_style_dialog");
        tab.styleDialog.dismiss();
        pick(R.id.op_1, null);
        assertEquals("放大镜", tab.viewBinding.textLabel.getText().toString());

        CommonApiService server = HttpUtils.getInstance().getService(CommonApiService.class);
        String name = "m" + System.nanoTime() % 100000000L;
        assertTrue(server.register(new LoginDto(name, "abc123")).success());
        InterfaceManager.LoginInterface.Login(name, "abc123");
        assertTrue(AppTestSupport.waitFor(() -> name.equals(CacheUtils.getUserPassword().getUserName()), 10000));
        assertEquals(PayActivity.class.getName(), pick(R.id.op_3, "还未开通vip，是否立即开通?"));
        assertEquals(1, (int) PrefsHelper.get("TAG_STYLE", 0));

        String product = server.productList(new BaseDto()).getData().get(0).getId();
        AppTestSupport.markPaid(server.createOrder(new CreateOrderDto(product, PayTypeEnum.WXPAY_APP, null, null)).getData().getOrderNo());
        InterfaceManager.LoginInterface.resetLoginDate();
        assertTrue(AppTestSupport.waitFor(() -> CacheUtils.canUse(FeatureEnum.MAP_VR), 10000));
        pick(R.id.op_3, null);
        assertEquals(R.mipmap.hc_close, icon(tab.viewBinding.ivClose));
        start(Manifest.permission.CAMERA);
        assertEquals("瞄准镜", tab.viewBinding.textLabel.getText().toString());
        assertEquals(R.mipmap.hc_close, icon(tab.viewBinding.ivClose));
        AppTestSupport.shot(main, "t6_style_3_restart");
    }

    @Test
    public void hintToggleHidesAndShowsTheStyleIcon() {
        start(Manifest.permission.CAMERA);
        tab.viewBinding.ivRight.performClick();
        assertEquals(View.GONE, tab.viewBinding.ivClose.getVisibility());
        assertEquals(R.mipmap.home_ic_yanjingjinyong_fuhe, icon(tab.viewBinding.ivRight));
        tab.viewBinding.ivRight.performClick();
        assertEquals(View.VISIBLE, tab.viewBinding.ivClose.getVisibility());
    }

    private void sense(SensorManager sensors, int type, float... values) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(type)).setValues(values).build());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void compassLabelFromAccelerometerAndMagneticReadingsInEightSectors() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        start(Manifest.permission.CAMERA);
        int[] degrees = {0, 22, 23, 90, 135, 180, 225, 270, 337, 338};
        String[] labels = {"北 0°", "北 22°", "东北 23°", "东 90°", "东南 135°", "南 180°", "西南 225°", "西 270°", "西北 337°", "北 338°"};
        for (int i = 0; i < degrees.length; i++) {
            double north = Math.toRadians(degrees[i]);
            for (int n = 0; n < 400; n++) {
                sense(sensors, Sensor.TYPE_ACCELEROMETER, 0, 0, 9.8f);
                sense(sensors, Sensor.TYPE_MAGNETIC_FIELD, (float) (-30 * Math.sin(north)), (float) (30 * Math.cos(north)), -40);
            }
            assertEquals(labels[i], tab.viewBinding.tvDirection.getText().toString());
        }
        AppTestSupport.shot(main, "t6_compass");
    }

    private SettingActivity settings() {
        main.viewBinding.layoutTabMine.performClick();
        AppTestSupport.idle(300);
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineNewFragment) ((MineNewFragment) f).viewBinding.f.performClick();
        }
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        SettingActivity settings = track(Robolectric.buildActivity(SettingActivity.class, intent).setup()).get();
        assertEquals(AppUtils.getCameraDirPath(), settings.viewBinding.secondText.getText().toString());
        return settings;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void settingsListTheCameraSizesAndAPickSetsThePreviewSize() {
        Camera device = Camera.open(0);
        device.getParameters().set("preview-size-values", "320x240,640x480,640x360");
        device.release();
        start(Manifest.permission.CAMERA);
        SettingActivity settings = settings();
        assertEquals("640 x 480", settings.viewBinding.firstText.getText().toString());
        AppTestSupport.shot(settings, "t6_settings");
        settings.viewBinding.firstLayout.performClick();
        Dialog sizes = ShadowDialog.getLatestDialog();
        AppTestSupport.idle(100);
        AppTestSupport.save(sizes.getWindow().getDecorView(), "t6_size_dialog");
        RecyclerView rows = sizes.findViewById(R.id.recycler_sizes);
        int[] checked = {R.drawable.size_dark, R.drawable.size_light, R.drawable.size_dark};
        for (int i = 0; i < 3; i++) {
            assertEquals(checked[i], icon(rows.getChildAt(i).findViewById(R.id.size_selector_item_imageview)));
        }
        rows.getChildAt(0).findViewById(R.id.size_selector_item_layout).performClick();
        assertFalse(sizes.isShowing());
        assertEquals("320 x 240", settings.viewBinding.firstText.getText().toString());
        settings.finish();
        capture();
        tab.viewBinding.ivMute.performClick();
        assertEquals(320, camera().getParameters().getPreviewSize().width);
        assertEquals(240, camera().getParameters().getPreviewSize().height);
    }

    @Test
    public void settingsWithoutKnownSizesTellTheUserToCheckTheCamera() {
        start();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_message_cancel).performClick();
        SettingActivity settings = settings();
        settings.viewBinding.firstLayout.performClick();
        AppTestSupport.idle(100);
        assertEquals("请检查首页放大镜是否可以正常使用或者相机权限是否打开", AppTestSupport.toastText());
    }
}
