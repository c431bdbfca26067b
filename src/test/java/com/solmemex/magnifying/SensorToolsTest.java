package com.solmemex.magnifying;

import static android.hardware.Sensor.TYPE_ACCELEROMETER;
import static android.hardware.Sensor.TYPE_MAGNETIC_FIELD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.TextView;

import app.dialog.MessageDialog;

import org.robolectric.RuntimeEnvironment;

import com.solmemex.magnifying.activity.FenBeiYiActivity;
import com.solmemex.magnifying.activity.Hori19ntalActivity;
import com.solmemex.magnifying.activity.MainActivity;
import com.solmemex.magnifying.activity.MainFragment;
import com.solmemex.magnifying.activity.NorthActivity;
import com.solmemex.magnifying.activity.SurLevelActivity;
import com.solmemex.magnifying.activity.TcyActivity;
import com.solmemex.magnifying.databinding.FragmentMainBinding;
import com.solmemex.magnifying.wiget.BottomSurView;
import com.solmemex.magnifying.wiget.ToolLevelSurView;
import com.welvevan.aohang193.net.CacheUtils;
import com.welvevan.aohang193.net.HttpUtils;
import com.welvevan.aohang193.net.common.CommonApiService;
import com.welvevan.aohang193.net.common.dto.LoginDto;
import com.welvevan.aohang193.net.InterfaceManager.LoginInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

/** The sensor tools of the tools tab, fed through Robolectric's sensor and audio shadows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SensorToolsTest {
    private SensorManager sensors;
    private MainActivity main;
    private final Sensor acc = ShadowSensor.newInstance(TYPE_ACCELEROMETER);
    private final Sensor mag = ShadowSensor.newInstance(TYPE_MAGNETIC_FIELD);

    @Before
    public void setUp() {
        AppTestSupport.server();
        sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        shadowOf(sensors).addSensor(acc);
        shadowOf(sensors).addSensor(mag);
        CacheUtils.exitLogin();
        MyApplication.mapPrivacyAgreed = false;
    }

    private FragmentMainBinding toolsTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.viewBinding.layoutTabScan.performClick();
        AppTestSupport.idle(300);
        return main.mainFragment.viewBinding;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> ActivityController<T> follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private void feed(Sensor sensor, float... values) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setValues(values).setTimestamp(System.nanoTime()).build());
    }

    /** Enough samples that the low-pass filters forget what came before. */
    private void heading(double degrees) {
        double r = Math.toRadians(degrees);
        for (int i = 0; i < 400; i++) {
            feed(acc, 0, 0, 9.8f);
            feed(mag, (float) (-30 * Math.sin(r)), (float) (30 * Math.cos(r)), -40);
        }
    }

    /** Signs a new user in through the app's own net layer. */
    private static void login() {
        String name = "t9u" + System.nanoTime();
        AppTestSupport.server();
        HttpUtils.getInstance().getService(CommonApiService.class).register(new LoginDto(name, "pw1234"));
        LoginInterface.Login(name, "pw1234");
        assertTrue(AppTestSupport.waitFor(() -> CacheUtils.getLoginData().getToken() != null, 10000));
    }

    /** Answers the latest system permission request, granting only the names given. */
    private static void answer(Activity activity, String... grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(grant);
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = Arrays.asList(grant).contains(request.requestedPermissions[i]) ? 0 : -1;
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        AppTestSupport.idle(100);
    }

    private static String dialogText(int id) {
        AppTestSupport.idle(100);
        return text(ShadowDialog.getLatestDialog().findViewById(id));
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void compassTurnsWithTheSmoothedHeadingAndLocks() {
        FragmentMainBinding tools = toolsTab();
        tools.btnNorth.performClick();
        NorthActivity north = this.<NorthActivity>follow(main).get();
        heading(0);
        assertEquals("北", text(north.viewBinding.f));
        assertEquals("0°", text(north.viewBinding.d));
        heading(135);
        AppTestSupport.idle(100);
        AppTestSupport.shot(north, "t9_compass");
        assertEquals("东南", text(north.viewBinding.f));
        assertEquals("135°", text(north.viewBinding.d));
        // One sample toward north only moves the dial a little of the way.
        feed(acc, 0, 0, 9.8f);
        feed(mag, 0, 30, -40);
        float degree = north.viewBinding.b.getDegree();
        assertTrue(String.valueOf(degree), degree > 125 && degree < 135);

        north.viewBinding.e.performClick();
        assertEquals("已锁定", text(north.viewBinding.e));
        heading(270);
        assertEquals(degree, north.viewBinding.b.getDegree(), 0f);
        north.viewBinding.e.performClick();
        assertEquals("锁定", text(north.viewBinding.e));
        heading(270);
        assertEquals("西", text(north.viewBinding.f));
    }

    @Test
    public void levelAsksForTheCameraThenTurnsWithTheAccelerometer() {
        FragmentMainBinding tools = toolsTab();
        tools.btnLevel.performClick();
        assertEquals(View.VISIBLE, tools.permissionTip.getVisibility());
        MessageDialog prompt = (MessageDialog) ShadowDialog.getLatestDialog();
        assertTrue(text(prompt.contentView).contains("相机权限"));
        prompt.confirmView.performClick();
        answer(main, Manifest.permission.CAMERA);
        assertEquals(View.GONE, tools.permissionTip.getVisibility());
        SurLevelActivity level = this.<SurLevelActivity>follow(main).get();
        assertEquals(level.getString(2131755008), text(level.findViewById(R.id.text_title)));
        feed(acc, 4.9f, 8.487f, 0);
        assertEquals(30, ToolLevelSurView.getDegrees(), 0.01);
        assertEquals(30, BottomSurView.getDegrees(), 0.01);
        AppTestSupport.idle(100);
        AppTestSupport.shot(level, "t9_level");
    }

    @Test
    public void levelAngleFollowsTheQuadrant() {
        Robolectric.buildActivity(SurLevelActivity.class).setup();
        float[][] cases = {{0, 9.8f, 0}, {1, 1, 45}, {1, -1, 135}, {0, -9.8f, 180}, {-1, -1, 225}, {-9.8f, 0, 270}, {-1, 1, 315}};
        for (float[] c : cases) {
            feed(acc, c[0], c[1], 0);
            assertEquals(c[2], ToolLevelSurView.getDegrees(), 0.01);
        }
    }

    /** Tilts the phone by the given degrees about its y axis (roll) and x axis (pitch). */
    private void tilt(double roll, double pitch) {
        double x = Math.sin(Math.toRadians(roll)), y = Math.sin(Math.toRadians(pitch));
        feed(acc, (float) (9.8 * x), (float) (9.8 * y), (float) (9.8 * Math.sqrt(1 - x * x - y * y)));
    }

    private static int centre(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    @Test
    public void horizontalLevelShowsTheLargerTiltAndCentresWithinOneDegree() {
        FragmentMainBinding tools = toolsTab();
        tools.btnHorizontal.performClick();
        Hori19ntalActivity hori = this.<Hori19ntalActivity>follow(main).get();
        View bubble = hori.findViewById(R.id.levelView);
        feed(mag, 0, 30, -40);
        tilt(0.9, -0.9);
        assertEquals("0°", text(hori.viewBinding.tvAngle));
        int centred = centre(bubble);
        tilt(3.7, -2.2);
        assertEquals("3°", text(hori.viewBinding.tvAngle));
        tilt(-1.5, 6.4);
        assertEquals("6°", text(hori.viewBinding.tvAngle));
        assertNotEquals(centred, centre(bubble));
        AppTestSupport.shot(hori, "t9_horizontal");
    }

    @Test
    public void emfMeterNeedsLoginThenMeasuresWhileRunning() {
        FragmentMainBinding tools = toolsTab();
        tools.btnTcy.performClick();
        assertEquals("还未登录，是否立即登录？", dialogText(R.id.message));
        login();
        tools.btnTcy.performClick();
        TcyActivity tcy = this.<TcyActivity>follow(main).get();
        feed(mag, 30, 40, 0);
        assertEquals("已暂停", text(tcy.viewBinding.f));
        assertEquals("0.0uT", text(tcy.viewBinding.c));
        tcy.viewBinding.a.performClick();
        assertEquals("暂停", text(tcy.viewBinding.a));
        feed(mag, 30, 40, 0);
        assertEquals("检测中", text(tcy.viewBinding.f));
        assertEquals("30.0uT 40.0uT 0.0uT 50.0uT", text(tcy.viewBinding.g) + " " + text(tcy.viewBinding.h) + " "
                + text(tcy.viewBinding.i) + " " + text(tcy.viewBinding.c));
        feed(mag, 150, 200, 0);
        feed(mag, 3, 4, 0);
        assertEquals("250.0uT 5.0uT", text(tcy.viewBinding.d) + " " + text(tcy.viewBinding.e));
        AppTestSupport.shot(tcy, "t9_emf");
        tcy.viewBinding.a.performClick();
        feed(mag, 60, 80, 0);
        assertEquals("开始检测 已暂停 5.0uT", text(tcy.viewBinding.a) + " " + text(tcy.viewBinding.f) + " " + text(tcy.viewBinding.c));
    }

    /** Feeds the microphone: every read fills the buffer with the current amplitude. */
    private static AtomicInteger microphone(AtomicInteger amplitude) {
        AtomicInteger reads = new AtomicInteger();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
                reads.incrementAndGet();
                Arrays.fill(buffer, offset, offset + size, (short) amplitude.get());
                return size;
            }
        });
        return reads;
    }

    @Test
    public void decibelMeterAsksForTheMicrophoneThenFollowsTheLevel() throws InterruptedException {
        FragmentMainBinding tools = toolsTab();
        login();
        tools.btnDecibel.performClick();
        ActivityController<FenBeiYiActivity> controller = follow(main);
        FenBeiYiActivity fby = controller.get();
        AtomicInteger amplitude = new AtomicInteger(1000);
        AtomicInteger reads = microphone(amplitude);
        fby.viewBinding.textTitle.performClick();
        assertTrue(dialogText(R.id.message).startsWith("麦克风录音权限"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btconfirm).performClick();
        answer(fby, FenBeiYiActivity.PERMISSIONS_LOCATION2);
        assertEquals("关闭", text(fby.viewBinding.textTitle));
        assertTrue(AppTestSupport.waitFor(() -> text(fby.viewBinding.textThird).equals("60 dB"), 5000));
        amplitude.set(100);
        assertTrue(AppTestSupport.waitFor(() -> text(fby.viewBinding.textThird).equals("40 dB"), 5000));
        assertEquals("60 dB 40 dB", text(fby.viewBinding.textFirst) + " " + text(fby.viewBinding.textSecond));
        AppTestSupport.shot(fby, "t9_decibel");
        controller.pause().stop().destroy();
        Thread.sleep(300);
        int count = reads.get();
        Thread.sleep(300);
        assertEquals(count, reads.get());
    }
}
