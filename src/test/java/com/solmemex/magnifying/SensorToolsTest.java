/*
 * Exercises the tools tab's sensor screens (compass, level, horizontal level, field meter, decibel
 * meter) and the font size tab, through Robolectric's SensorManager and AudioRecord shadows. setUp
 * registers one accelerometer and one magnetometer and signs out. It also installs an audio source
 * that repeats whatever array signal holds and counts every read, so tests change the level by
 * swapping signal and wait on the meter by watching reads. Screens are reached by clicking a tool
 * button and building the next started activity, or are built directly. feed sends each event to
 * every registered listener.
 */
package com.solmemex.magnifying;

import static android.hardware.Sensor.TYPE_ACCELEROMETER;
import static android.hardware.Sensor.TYPE_MAGNETIC_FIELD;
import static com.solmemex.magnifying.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.*;
import android.hardware.*;
import android.media.AudioRecord;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import app.dialog.MessageDialog;
import app.util.VolumeMeter;

import com.solmemex.magnifying.activity.*;
import com.solmemex.magnifying.databinding.FragmentMainBinding;
import com.solmemex.magnifying.wiget.*;
import com.welvevan.aohang193.net.*;
import com.welvevan.aohang193.net.common.CommonApiService;
import com.welvevan.aohang193.net.common.dto.LoginDto;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.*;

/** The sensor tools and the font size tab, fed through Robolectric's sensor and audio shadows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SensorToolsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SensorManager sensors = app.getSystemService(SensorManager.class);
    /**
     * Created once per test instance and added to the sensor manager in setUp; every sensor screen
     * registers against these two.
     */
    private final Sensor acc = ShadowSensor.newInstance(TYPE_ACCELEROMETER);
    private final Sensor mag = ShadowSensor.newInstance(TYPE_MAGNETIC_FIELD);
    /**
     * Swapped by tests while a meter is running; atomic because the audio source reads it away
     * from the test thread.
     */
    private final AtomicReference<short[]> signal = new AtomicReference<>(new short[]{1000});
    private final AtomicInteger reads = new AtomicInteger();
    private MainActivity main;

    @Before
    public void setUp() {
        AppTestSupport.startTest();
        shadowOf(sensors).addSensor(acc);
        shadowOf(sensors).addSensor(mag);
        // Each test starts signed out, so the login-gated tools show their prompt first.
        CacheUtils.exitLogin();
        // Static state on MyApplication lasts across tests in one process, so it is cleared here
        // before any screen is built.
        MyApplication.reopenToolsTab = false;
        // The microphone repeats the signal.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
                reads.incrementAndGet();
                short[] s = signal.get();
                // Fills size samples by cycling through signal: {300, -400} gives 300, -400, 300
                // and so on. Returning size means every read is full.
                for (int i = 0; i < size; i++) buffer[offset + i] = s[i % s.length];
                return size;
            }
        });
    }

    private FragmentMainBinding toolsTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.viewBinding.layoutTabScan.performClick();
        idle(300);
        return main.mainFragment.viewBinding;
    }

    private <T extends Activity> ActivityController<T> follow() throws ClassNotFoundException {
        Intent next = shadowOf(main).getNextStartedActivity();
        // Builds whichever activity the last click started, by its class name and with the same
        // intent; the unchecked cast relies on the caller's type argument.
        return Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next).setup();
    }

    private void feed(Sensor sensor, float... values) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setValues(values).setTimestamp(System.nanoTime()).build());
    }

    /** Enough samples for the low-pass filters to forget the past. */
    private void heading(double degrees) {
        // Gravity stays on z while the field is (-30 sin r, 30 cos r, -40); at 135° both x and y
        // are about -21.2. 400 pairs of samples let the smoothing settle on the new heading.
        double r = Math.toRadians(degrees);
        for (int i = 0; i < 400; i++) {
            feed(acc, 0, 0, 9.8f);
            feed(mag, (float) (-30 * Math.sin(r)), (float) (30 * Math.cos(r)), -40);
        }
    }

    /** Signs a new user in through the app's own net layer. */
    private static void login() {
        // The nanoTime suffix keeps each user name new across runs.
        String name = "t9u" + System.nanoTime();
        server();
        // Registers through the common API service directly, then logs in through LoginInterface.
        // The wait covers the login writing its token into CacheUtils.
        HttpUtils.getInstance().getService(CommonApiService.class).register(new LoginDto(name, "pw1234"));
        InterfaceManager.LoginInterface.Login(name, "pw1234");
        assertTrue(waitFor(() -> CacheUtils.getLoginData().getToken() != null, 10000));
    }

    /** The user grants all that the latest permission request asks for. */
    private static void grantAll(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        String[] names = request.requestedPermissions;
        shadowOf(activity.getApplication()).grantPermissions(names);
        // A new int array is all zeros, and 0 is PERMISSION_GRANTED, so every requested permission
        // is reported as granted.
        activity.onRequestPermissionsResult(request.requestCode, names, new int[names.length]);
        idle(100);
    }

    private static String dialogText() {
        idle(100);
        return text(ShadowDialog.getLatestDialog().findViewById(R.id.message));
    }

    private static String text(TextView... views) {
        StringBuilder all = new StringBuilder();
        // Texts are joined with single spaces, so a check on several views reads as one line.
        for (TextView view : views) all.append(all.length() > 0 ? " " : "").append(view.getText());
        return all.toString();
    }

    @Test
    public void compassTurnsWithTheSmoothedHeadingAndLocks() throws Exception {
        toolsTab().btnNorth.performClick();
        NorthActivity north = this.<NorthActivity>follow().get();
        heading(135);
        idle(100);
        shot(north, "t9_compass");
        assertEquals("东南 135°", text(north.viewBinding.northDirection, north.viewBinding.northDegree));
        // One sample toward north moves the dial only a little of the way.
        feed(acc, 0, 0, 9.8f);
        feed(mag, 0, 30, -40);
        float degree = north.viewBinding.northCompass.getDegree();
        assertTrue(degree > 125 && degree < 135);

        north.viewBinding.northLock.performClick();
        heading(270);
        assertEquals("已锁定", text(north.viewBinding.northLock));
        // While locked, 400 samples at 270° leave the dial exactly where it was.
        assertEquals(degree, north.viewBinding.northCompass.getDegree(), 0f);
        north.viewBinding.northLock.performClick();
        heading(270);
        // Once unlocked, the button shows its lock label again and the direction and degree follow
        // the new heading.
        assertEquals("锁定 西 270°", text(north.viewBinding.northLock, north.viewBinding.northDirection, north.viewBinding.northDegree));
    }

    @Test
    public void compassSectorsMeetAtTheirEdges() {
        // Built directly, so the repeated samples go to this screen with no tab or login involved.
        NorthActivity north = Robolectric.buildActivity(NorthActivity.class).setup().get();
        // Eight 45° sectors centred on the compass points, with edges at 22.5 + 45k: 22.4 is still
        // north, 22.6 is north-east, and 337.4 and 337.6 fall on either side of the return to
        // north.
        Object[][] cases = {{22.4, "北"}, {22.6, "东北"}, {67.6, "东"}, {112.6, "东南"}, {157.6, "南"},
                {202.6, "西南"}, {247.6, "西"}, {292.6, "西北"}, {337.4, "西北"}, {337.6, "北"}};
        for (Object[] c : cases) {
            heading((Double) c[0]);
            assertEquals(c[1], text(north.viewBinding.northDirection));
        }
    }

    @Test
    public void levelAsksForTheCameraThenTurnsWithTheAccelerometer() throws Exception {
        FragmentMainBinding tools = toolsTab();
        tools.btnLevel.performClick();
        assertEquals(View.VISIBLE, tools.permissionTip.getVisibility());
        MessageDialog prompt = (MessageDialog) ShadowDialog.getLatestDialog();
        // The tip view is shown while the app's prompt about the camera permission is up.
        assertTrue(text(prompt.contentView).contains("相机权限"));
        prompt.confirmView.performClick();
        grantAll(main);
        SurLevelActivity level = this.<SurLevelActivity>follow().get();
        assertEquals(level.getString(R.string.level_title), text(level.findViewById(R.id.text_title)));
        // 4.9 and 8.487 are 9.8·sin 30° and 9.8·cos 30°, so both static getters must report 30°.
        feed(acc, 4.9f, 8.487f, 0);
        assertEquals(30, ToolLevelSurView.getDegrees(), 0.01);
        assertEquals(30, BottomSurView.getDegrees(), 0.01);
        idle(100);
        shot(level, "t9_level");
    }

    @Test
    public void levelAngleFollowsTheQuadrant() {
        Robolectric.buildActivity(SurLevelActivity.class).setup();
        // Rows are (x, y, expected). The expected values match atan2(x, y) in degrees wrapped into
        // 0..360; for example, (1, -1) gives 135 and (-1, 1) gives 315, so both signs decide the
        // quadrant.
        float[][] cases = {{1, 1, 45}, {1, -1, 135}, {0, -9.8f, 180}, {-1, -1, 225}, {-1, 1, 315}};
        for (float[] c : cases) {
            feed(acc, c[0], c[1], 0);
            assertEquals(c[2], ToolLevelSurView.getDegrees(), 0.01);
        }
    }

    /** Tilts the phone by degrees about its y axis (roll) and x axis (pitch). */
    private void tilt(double roll, double pitch) {
        // z is chosen so the vector keeps length 9.8. For roll 3.7° and pitch -2.2°, x ≈ 0.0645
        // and y ≈ -0.0384.
        double x = Math.sin(Math.toRadians(roll)), y = Math.sin(Math.toRadians(pitch));
        feed(acc, (float) (9.8 * x), (float) (9.8 * y), (float) (9.8 * Math.sqrt(1 - x * x - y * y)));
    }

    private static int centre(View view) {
        // Renders the view to an offscreen bitmap and reads its middle pixel, which is used to
        // tell whether the bubble has moved.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    @Test
    public void horizontalLevelShowsTheLargerTiltAndCentresWithinOneDegree() throws Exception {
        toolsTab().btnHorizontal.performClick();
        Hori19ntalActivity hori = this.<Hori19ntalActivity>follow().get();
        View bubble = hori.findViewById(R.id.levelView);
        // Accelerometer data alone, before any magnetometer reading, leaves the level undrawn; its
        // centre pixel is kept for comparison.
        tilt(3.7, -2.2); // before the magnetometer's first reading: no level yet
        int unset = centre(bubble);
        feed(mag, 0, 30, -40);
        tilt(0.9, -0.9);
        assertEquals("0°", text(hori.viewBinding.tvAngle));
        int centred = centre(bubble);
        assertNotEquals(unset, centred);
        tilt(3.7, -2.2);
        // 3.7 shows as 3, so the angle is truncated rather than rounded. For (-1.5, 6.4) below,
        // the larger magnitude 6.4 is the one shown.
        assertEquals("3°", text(hori.viewBinding.tvAngle));
        tilt(-1.5, 6.4);
        assertEquals("6°", text(hori.viewBinding.tvAngle));
        assertNotEquals(centred, centre(bubble));
        shot(hori, "t9_horizontal");
    }

    @Test
    public void emfMeterNeedsLoginThenMeasuresWhileRunning() throws Exception {
        FragmentMainBinding tools = toolsTab();
        tools.btnTcy.performClick();
        // Before login, the tool button shows the login prompt instead of opening the meter.
        assertEquals("还未登录，是否立即登录？", dialogText());
        login();
        tools.btnTcy.performClick();
        TcyActivity tcy = this.<TcyActivity>follow().get();
        feed(mag, 30, 40, 0);
        // Readings are ignored until the switch is tapped, and the value starts at 0.0uT.
        assertEquals("已暂停 0.0uT", text(tcy.viewBinding.magneticState, tcy.viewBinding.magneticValue));
        tcy.viewBinding.magneticSwitch.performClick();
        feed(mag, 30, 40, 0);
        // For (30, 40, 0) the magnitude is sqrt(30² + 40²) = 50.
        assertEquals("暂停 检测中 30.0uT 40.0uT 0.0uT 50.0uT", text(tcy.viewBinding.magneticSwitch, tcy.viewBinding.magneticState,
                tcy.viewBinding.magneticX, tcy.viewBinding.magneticY, tcy.viewBinding.magneticZ, tcy.viewBinding.magneticValue));
        feed(mag, 150, 200, 0);
        feed(mag, 3, 4, 0);
        // (150, 200, 0) gives 250 and (3, 4, 0) gives 5; the max and min keep the extremes of
        // every reading taken while running.
        assertEquals("250.0uT 5.0uT", text(tcy.viewBinding.magneticMax, tcy.viewBinding.magneticMin));
        shot(tcy, "t9_emf");
        tcy.viewBinding.magneticSwitch.performClick();
        feed(mag, 60, 80, 0);
        // After pausing, (60, 80, 0) is ignored and the value stays at the last reading, 5.0uT.
        assertEquals("开始检测 已暂停 5.0uT", text(tcy.viewBinding.magneticSwitch, tcy.viewBinding.magneticState, tcy.viewBinding.magneticValue));
    }

    private static void waitText(TextView view, String text) {
        assertTrue(text, waitFor(() -> text(view).equals(text), 5000));
    }

    /** Lets the meter take at least one reading of the current signal. */
    private void settle() {
        int count = reads.get();
        // Waiting for at least two more reads than before ensures that at least one full read used
        // the current signal.
        assertTrue(waitFor(() -> reads.get() > count + 1, 5000));
        idle(100);
    }

    @Test
    public void decibelMeterAsksForTheMicrophoneThenFollowsTheLevel() throws Exception {
        FragmentMainBinding tools = toolsTab();
        login();
        tools.btnDecibel.performClick();
        ActivityController<FenBeiYiActivity> controller = follow();
        FenBeiYiActivity fby = controller.get();
        fby.viewBinding.textTitle.performClick();
        // Tapping the title first asks for the microphone through the app's own dialog.
        assertTrue(dialogText().startsWith("麦克风录音权限"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btconfirm).performClick();
        grantAll(fby);
        assertEquals("关闭", text(fby.viewBinding.textTitle));
        // A constant 1000 must read 60 dB and 100 must read 40 dB, which matches 10·log10 of the
        // mean square: 10·log10(1000²) = 60.
        waitText(fby.viewBinding.textThird, "60 dB");
        signal.set(new short[]{100});
        waitText(fby.viewBinding.textThird, "40 dB");
        // The other two fields hold 60 and 40, the two levels seen so far.
        assertEquals("60 dB 40 dB", text(fby.viewBinding.textFirst, fby.viewBinding.textSecond));
        shot(fby, "t9_decibel");
        // Once the screen is destroyed, the read count must not change over 300 ms, so recording
        // ends with the activity.
        controller.pause().stop().destroy();
        Thread.sleep(300);
        int count = reads.get();
        Thread.sleep(300);
        assertEquals(count, reads.get());
    }

    @Test
    public void decibelMinAndMaxStartFromZeroAndNegativeLevelsAreDropped() {
        shadowOf(app).grantPermissions(FenBeiYiActivity.PERMISSIONS_RECORD_AUDIO);
        FenBeiYiActivity fby = Robolectric.buildActivity(FenBeiYiActivity.class).setup().get();
        // A constant 1 gives 10·log10(1) = 0 dB before the 40 dB level. Later {1, 0} has mean
        // square 0.5, about -3 dB, and the current value and both extremes still show 40.
        signal.set(new short[]{1});
        fby.viewBinding.textTitle.performClick();
        settle();
        signal.set(new short[]{100});
        waitText(fby.viewBinding.textThird, "40 dB");
        signal.set(new short[]{1, 0});
        settle();
        assertEquals("40 dB 40 dB 40 dB", text(fby.viewBinding.textThird, fby.viewBinding.textFirst, fby.viewBinding.textSecond));
        fby.viewBinding.textTitle.performClick();
        assertEquals("开启", text(fby.viewBinding.textTitle));
    }

    @Test
    public void volumeMeterGivesTheMeanSquareOfTheBufferInDecibels() {
        VolumeMeter meter = new VolumeMeter();
        // A CopyOnWriteArrayList, because the listener can be called off the test thread while the
        // test polls the list.
        List<Double> levels = new CopyOnWriteArrayList<>();
        meter.setListener(levels::add);
        signal.set(new short[]{300, -400});
        meter.start(app);
        // Without RECORD_AUDIO, start leaves recording false.
        assertFalse(meter.recording);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        meter.start(app);
        assertTrue(waitFor(() -> !levels.isEmpty(), 5000));
        AudioRecord first = meter.recorder;
        meter.stop();
        // {300, -400} has mean square (90000 + 160000) / 2 = 125000, about 50.97 dB.
        assertEquals(10 * Math.log10(125000), levels.get(0), 0.01);
        // Started again at once: the old recorder is freed and the new one keeps recording.
        meter.start(app);
        AudioRecord second = meter.recorder;
        // Restarting at once releases the first recorder, whose state drops to uninitialized,
        // while the second keeps recording.
        assertTrue(waitFor(() -> first.getState() == AudioRecord.STATE_UNINITIALIZED, 2000));
        assertEquals(AudioRecord.RECORDSTATE_RECORDING, second.getRecordingState());
        meter.stop();
    }

    private void writeSettings(int mode) {
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), mode);
    }

    @Test
    public void fontSizeTabMarksTheCurrentScaleAndWritesAfterTheGrant() {
        ContentResolver settings = app.getContentResolver();
        // The in-use mark must still match the stored scale when the default locale writes
        // decimals with a comma.
        Locale.setDefault(Locale.GERMANY); // a comma before the decimals
        Settings.System.putFloat(settings, Settings.System.FONT_SCALE, 1.3f);
        // MODE_ERRORED for write-settings means the app may not change the font scale yet, so
        // choosing a scale asks for the grant.
        writeSettings(AppOpsManager.MODE_ERRORED);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.viewBinding.layoutTabTools.performClick();
        idle(300);
        MainToolsFragment font = (MainToolsFragment) main.getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof MainToolsFragment).findFirst().get();
        // The 1.3 row is marked as in use and the 1.0 row offers itself for use.
        assertEquals("使用中 使用", text(font.viewBinding.tvScale13, font.viewBinding.tvScale10));

        font.viewBinding.layoutScale16.performClick();
        assertEquals(View.VISIBLE, font.viewBinding.layoutPermissionTip.getVisibility());
        MessageDialog prompt = (MessageDialog) ShadowDialog.getLatestDialog();
        idle(100);
        shot(main, "t9_font_size");
        save(prompt.getWindow().getDecorView(), "t9_font_size_grant");
        prompt.confirmView.performClick();
        ShadowActivity.IntentForResult grant = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, grant.intent.getAction());
        // The settings screen is opened for this package only.
        assertEquals("package:" + app.getPackageName(), grant.intent.getDataString());

        writeSettings(AppOpsManager.MODE_ALLOWED);
        // Returning from settings with the mode now allowed writes the chosen 1.6 scale and moves
        // the in-use mark to it.
        shadowOf(main).receiveResult(grant.intent, Activity.RESULT_OK, null);
        assertEquals(1.6f, Settings.System.getFloat(settings, Settings.System.FONT_SCALE, 0), 0);
        assertEquals("使用中 使用", text(font.viewBinding.tvScale16, font.viewBinding.tvScale13));
        // The new scale restarts the screen, which opens on the font size tab again.
        main = controller.recreate().get();
        idle(300);
        // Page 1 is the font size tab.
        assertEquals(1, main.viewBinding.viewPager.getCurrentItem());
    }
}
