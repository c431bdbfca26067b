/*
 * Shows a spirit level driven by the accelerometer and the magnetometer. onResume registers this
 * activity with both sensors and onPause unregisters it. Each reading is cached, combined into a
 * rotation matrix and orientation angles, and passed to onAngleChanged, which updates the
 * HorizonView and the degree label.
 */
package com.solmemex.magnifying.activity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;

import com.kevin.viewtools.HorizonView;
import com.solmemex.magnifying.R;
import com.solmemex.magnifying.databinding.ActivityHorizontalBinding;

public class Hori19ntalActivity extends BaseActivity<ActivityHorizontalBinding> implements SensorEventListener {

    private SensorManager sensorManager;
    private Sensor acc_sensor;
    private Sensor mag_sensor;
    private float[] accValues = new float[3];
    private float[] magValues = new float[3];
    private float[] rotationMatrix = new float[9];
    private float[] orientation = new float[3];
    private HorizonView levelView;


    @Override
    public boolean isUserADControl() {
        return true;
    }


    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_horizontal;
    }

    /**
     * The angles arrive in radians. Converting to int truncates toward zero, so the centre flag is
     * set when both axes tilt less than 1°. For example, roll −3.7° and pitch 2.2° become −3 and
     * 2, and the label shows the larger magnitude, "3°". The view itself still receives the radian
     * values.
     */
    private void onAngleChanged(float roll, float pitch, float azimuth) {
        int rollDegrees = (int) Math.toDegrees(roll);
        int pitchDegrees = (int) Math.toDegrees(pitch);
        boolean onCenter = rollDegrees == 0 && pitchDegrees == 0;
        levelView.setCenter(onCenter);
        levelView.updateAngle(roll, pitch);
        viewBinding.tvAngle.setText(Math.max(Math.abs(rollDegrees), Math.abs(pitchDegrees)) + "°");
    }

    @Override
    public void initView() {
        getCustomTitle("水平仪");
        levelView = this.findViewById(R.id.levelView);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public void onPause() {
        // Unregistering stops both sensors' callbacks while the activity is paused.
        sensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        adControl.showBannerAd(viewBinding.bannerContainer, this);
        // The sensors are looked up again and registered on every resume, matching the unregister
        // in onPause.
        acc_sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mag_sensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        sensorManager.registerListener(this, acc_sensor, SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(this, mag_sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                // The values are copied because the framework may reuse the event's array for
                // later events.
                accValues = event.values.clone();
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                magValues = event.values.clone();
                break;
        }
        // Until both sensors have reported, or when the readings give no matrix, the level keeps
        // its last reading.
        if (!SensorManager.getRotationMatrix(rotationMatrix, null, accValues, magValues)) {
            return;
        }
        SensorManager.getOrientation(rotationMatrix, orientation);
        // getOrientation fills the array in the order azimuth, pitch, roll.
        float azimuth = orientation[0];
        float pitch = orientation[1];
        float roll = orientation[2];
        // Roll is negated before it reaches the level view.
        this.onAngleChanged(-roll, pitch, azimuth);
    }
}
