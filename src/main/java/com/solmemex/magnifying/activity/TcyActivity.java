/*
 * Shows live magnetic field readings: the value on each axis, the total magnitude on a gauge and
 * as text, and the running maximum and minimum. onCreate fetches the sensor manager once. onResume
 * registers the listener and onPause removes it, so readings arrive only while the activity is
 * visible. The switch button's label is the only run state: while it reads "暂停", incoming events
 * update the display; otherwise they only set the status text to paused. The max and min are never
 * reset, so they span every run for the activity's lifetime.
 */
package com.solmemex.magnifying.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;

import com.solmemex.magnifying.R;
import com.solmemex.magnifying.databinding.ActivityMagneticBinding;

import app.util.AppUtils;

/**
 * 磁场强度工具类.
 */
public class TcyActivity extends BaseActivity<ActivityMagneticBinding> {

    private SensorManager mSensorManager;
    /**
     * Both start at 0. For the max, this means the first positive reading sets it; for the min, 0
     * means no reading has been recorded yet.
     */
    private double maxMagnetic = 0;
    private double minMagnetic = 0;

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_magnetic;
    }

    @Override
    public void initView() {

        getCustomTitle("电磁辐射探测");

        viewBinding.magneticSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping only flips the label. Sensor registration is unchanged, and the next
                // event reads the new label to decide whether to update.
                if (viewBinding.magneticSwitch.getText().toString().equals("暂停")) {
                    viewBinding.magneticSwitch.setText("开始检测");
                } else {
                    viewBinding.magneticSwitch.setText("暂停");
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before onResume, because registerSensor and unregisterSensor read
        // mSensorManager; their null checks cover getSystemService returning null.
        initSensorManager();
    }


    @Override
    public void onResume() {
        super.onResume();
        registerSensor();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterSensor();
    }

    /**
     * 初始化传感器管理
     */
    private void initSensorManager() {
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    }

    /**
     * 注册传感器
     */
    private void registerSensor() {
        if (mSensorManager != null) {
            final Sensor magneticSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            mSensorManager.registerListener(mSensorEventListener, magneticSensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    /**
     * 注销传感器
     */
    private void unregisterSensor() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(mSensorEventListener);
        }
    }

    /**
     * 传感器监听
     */
    private final SensorEventListener mSensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() != Sensor.TYPE_MAGNETIC_FIELD) {
                return;
            }
            final double x = event.values[0];
            final double y = event.values[1];
            final double z = event.values[2];
            // The total field strength is the Euclidean norm of the three axes; for example, (30,
            // 0, 40) gives 50 uT.
            double magnitude = Math.sqrt(event.values[0] * event.values[0] + event.values[1] * event.values[1]
                    + event.values[2] * event.values[2]);

            if (viewBinding.magneticSwitch.getText().toString().equals("暂停")) {
                // Math.round returns a long, and the cast to double makes the text end in ".0";
                // for example, 24.6 is shown as "25.0uT".
                viewBinding.magneticX.setText((double) Math.round(x) + "uT");
                viewBinding.magneticY.setText((double) Math.round(y) + "uT");
                viewBinding.magneticZ.setText((double) Math.round(z) + "uT");
                // The gauge saturates at 200 uT, so any stronger field shows the fixed value 200.
                if (magnitude >= 200) {
                    viewBinding.magneticGauge.setData(200.0);
                } else {
                    viewBinding.magneticGauge.setData((float) magnitude);
                }
                viewBinding.magneticValue.setText(AppUtils.round(magnitude, 1) + "uT");
                showMaxMagnetic(magnitude);
                showMinMagnetic(magnitude);
                viewBinding.magneticState.setText("检测中");
            } else {
                viewBinding.magneticState.setText("已暂停");
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    private void showMinMagnetic(double magnitude) {
        // Because 0 means unset, the first reading always becomes the min. A reading of exactly 0
        // is recorded but is replaced by the next reading.
        if (minMagnetic == 0 || minMagnetic > magnitude) {
            minMagnetic = magnitude;
            viewBinding.magneticMin.setText(AppUtils.round(minMagnetic, 2) + "uT");
        }
    }

    private void showMaxMagnetic(double magnitude) {
        // This is a plain running maximum; the text changes only when a new peak arrives.
        if (magnitude > maxMagnetic) {
            maxMagnetic = magnitude;
            viewBinding.magneticMax.setText(AppUtils.round(maxMagnetic, 2) + "uT");
        }
    }
}
