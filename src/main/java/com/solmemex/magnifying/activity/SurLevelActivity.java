/*
 * Turns accelerometer readings into a tilt angle in degrees and passes it to two level views,
 * which redraw on each update. initView looks up the sensor manager and sensors. onResume
 * registers one shared listener for every sensor it found, and onPause removes it, so angle
 * updates arrive only while the activity is in the foreground. The listener acts only on
 * accelerometer events and hands the angle to each view through a static setter before
 * invalidating it.
 */
package com.solmemex.magnifying.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.WindowManager;

import com.solmemex.magnifying.R;
import com.solmemex.magnifying.databinding.ActivityLevelsurBinding;
import com.solmemex.magnifying.wiget.BottomSurView;
import com.solmemex.magnifying.wiget.FlashlightSurface;
import com.solmemex.magnifying.wiget.ToolLevelSurView;

public class SurLevelActivity extends BaseActivity<ActivityLevelsurBinding> {


    private Sensor accSensor = null;
    private Sensor gyroscope = null;
    private boolean isFlashlightOn = false;

    private Sensor rotationVectorSensor = null;
    private SensorManager mySensorManager = null;
    private ToolLevelSurView levelLineView = null;
    private BottomSurView bottomSurView = null;
    private FlashlightSurface flashlightView = null;
    /**
     * One listener instance serves every sensor registered in onResume, so onSensorChanged must
     * filter by sensor type.
     */
    private final SensorEventListener mSensorListener = new SensorEventListener() {

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (Sensor.TYPE_ACCELEROMETER == event.sensor.getType()) {
                float x = event.values[0];
                float y = event.values[1];
                // Lying flat gives no direction in the screen's plane; the level keeps its angle.
                if (x == 0 && y == 0) {
                    return;
                }
                // This is the cosine of the angle between the in-plane gravity vector and the y
                // axis; for example, x=0 and y=9.8 give 1, which is 0 degrees.
                double cos = y / Math.sqrt(x * x + y * y);
                // clamp to the domain of acos
                if (cos > 1) {
                    cos = 1;
                }
                double radians = Math.acos(cos < -1 ? -1 : cos);
                // acos only covers 0..180 degrees, so a negative x mirrors the result into
                // 180..360. For example, x=1, y=0 gives 90, and x=-1, y=0 gives 2π-π/2, which is
                // 270.
                float angle = (float) ((x < 0 ? 2 * Math.PI - radians : radians) * 180 / Math.PI);
                // The angle is stored through a static setter, so invalidate is needed for the
                // view to redraw with it.
                ToolLevelSurView.setDegrees(angle);
                levelLineView.invalidate();

                BottomSurView.setDegrees(angle);
                bottomSurView.invalidate();
            }
        }
    };

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_levelsur;
    }

    @Override
    public void initView() {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getCustomTitle(getResources().getString(R.string.level_title));
        flashlightView = findViewById( R.id.flash_light);
        levelLineView = findViewById(R.id.lv_switch);
        bottomSurView = findViewById(R.id.bottom_sur_view);
        mySensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        // If there is no manager, all three sensors stay null, and onResume then skips every
        // registration along with its unguarded manager calls.
        if (mySensorManager != null) {
            accSensor = mySensorManager
                    .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            gyroscope = mySensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            rotationVectorSensor = mySensorManager
                    .getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        }
    }

    @Override
    public void onPause() {
        mySensorManager.unregisterListener(mSensorListener);
        super.onPause();
    }

    @Override
    public void onResume() {
        // getDefaultSensor returns null when the device lacks that sensor, so each sensor is
        // registered only if it was found.
        if (null != gyroscope) {
            mySensorManager.registerListener(mSensorListener, gyroscope,
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
        if (null != accSensor) {
            mySensorManager.registerListener(mSensorListener, accSensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
        }

        if (null != rotationVectorSensor) {
            mySensorManager.registerListener(mSensorListener, rotationVectorSensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
        }

        super.onResume();
    }

    @Override
    public void onStart() {
        // Only when the flag is set does this turn the flashlight view off and clear the flag,
        // before super.onStart runs.
        if (isFlashlightOn) {
            flashlightView.setFlashlightSwitch(false);
            isFlashlightOn = false;
        }
        super.onStart();
    }
}
