/*
 * Shows a compass. Accelerometer and magnetometer readings are low-pass filtered into mGravity and
 * mGeomagnetic, combined into a rotation matrix, and turned into an azimuth in degrees that drives
 * northCompass, an eight-point direction label and a rounded degree text. The listener is
 * registered in onResume and removed in onPause, using the SensorManager that initView obtains. A
 * lock button toggles isLock and passes it to northCompass.
 */
package com.solmemex.magnifying.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;

import com.solmemex.magnifying.R;
import com.solmemex.magnifying.databinding.ActivityNorthBinding;

public class NorthActivity extends BaseActivity<ActivityNorthBinding> {

    /**
     * Null until initSensorManager runs in initView; registering and unregistering do nothing
     * while it is null.
     */
    private SensorManager mSensorManager;

    /**
     * Filtered gravity and magnetic vectors, both starting at zero; each event updates only one of
     * them, and the matrix is rebuilt from the latest values of both.
     */
    private float[] mGravity = new float[3];
    private float[] mGeomagnetic = new float[3];
    private float[] rotationMatrix = new float[9];
    private float[] inclinationMatrix = new float[9];
    private float azimuth;
    private float azimuthFix;
    private boolean isLock = false;


    private void initSensorManager() {
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    }

    public static NorthActivity newInstance() {
        return new NorthActivity();
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_north;
    }


    private final SensorEventListener mSensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Each sample moves the stored value 3% of the way toward the reading: starting from
            // 0, a reading of 9.8 gives 0.294 after one event, which smooths jitter but makes the
            // needle lag.
            final float alpha = 0.97f;
            //取出加速度传感器的数值
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                mGravity[0] = alpha * mGravity[0] + (1 - alpha) * event.values[0];
                mGravity[1] = alpha * mGravity[1] + (1 - alpha) * event.values[1];
                mGravity[2] = alpha * mGravity[2] + (1 - alpha) * event.values[2];
            }

            //取出磁场传感器的数值
            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                mGeomagnetic[0] = alpha * mGeomagnetic[0] + (1 - alpha) * event.values[0];
                mGeomagnetic[1] = alpha * mGeomagnetic[1] + (1 - alpha) * event.values[1];
                mGeomagnetic[2] = alpha * mGeomagnetic[2] + (1 - alpha) * event.values[2];
            }

            //根据加速度传感器和磁场传感器的数据计算出手机的指南针角度
            boolean hasRotationMatrix = SensorManager.getRotationMatrix(
                    rotationMatrix, inclinationMatrix, mGravity, mGeomagnetic);

            if (hasRotationMatrix) {
                float[] orientation = new float[3];
                SensorManager.getOrientation(rotationMatrix, orientation);
                azimuth = (float) Math.toDegrees(orientation[0]); // orientation contains: azimuth, pitch and roll
                // getOrientation gives the azimuth in radians from -π to π; after conversion,
                // adding 360 and taking the remainder maps it into 0 to 360, so -90 becomes 270,
                // which the branches below label 西.
                azimuth = (azimuth + azimuthFix + 360) % 360;
                viewBinding.northCompass.setDegree(azimuth);
                // The label uses the value read back from northCompass, not azimuth itself.
                double degree = viewBinding.northCompass.getDegree();
                String direction = "";

                // Eight 45° sectors centred on each direction; 22.5 and 337.5 both fall into 北,
                // and any other boundary belongs to the lower sector, so 67.5 is 东北.
                if (degree <= 22.5 || degree >= 337.5) {
                    direction = "北";
                } else if (22.5 < degree && degree <= 67.5) {
                    direction = "东北";
                } else if (67.5 < degree && degree <= 112.5) {
                    direction = "东";
                } else if (112.5 < degree && degree <= 157.5) {
                    direction = "东南";
                } else if (157.5 < degree && degree <= 202.5) {
                    direction = "南";
                } else if (202.5 < degree && degree <= 247.5) {
                    direction = "西南";
                } else if (247.5 < degree && degree <= 292.5) {
                    direction = "西";
                } else if (292.5 < degree && degree <= 337.5) {
                    direction = "西北";
                }
                viewBinding.northDirection.setText(direction);
                // Readings from 359.5 up round to 360°, while the label still says 北.
                int roundedDegree = (int) Math.round(degree);
                viewBinding.northDegree.setText(roundedDegree + "°");
            }

        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }
    };

    /**
     * Both sensors share one listener at game rate; onSensorChanged tells them apart by sensor
     * type.
     */
    private void registerSensor() {
        if (mSensorManager != null) {
            //注册加速度传感器监听器
            Sensor aSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            mSensorManager.registerListener(mSensorEventListener, aSensor,
                    SensorManager.SENSOR_DELAY_GAME);
            //注册磁场传感器监听器
            Sensor mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            mSensorManager.registerListener(mSensorEventListener, mSensor,
                    SensorManager.SENSOR_DELAY_GAME);
        }
    }

    /**
     * 关闭传感器
     */
    private void unregisterSensor() {
        if (mSensorManager != null) {
            // Unregistering with only the listener removes it from both sensors at once.
            mSensorManager.unregisterListener(mSensorEventListener);
        }
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    public void initView() {
        getCustomTitle("指南针");
        initSensorManager();
        // Only toggles the flag and the button text; what locking does is left to
        // northCompass.setLock.
        viewBinding.northLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLock = !isLock;
                viewBinding.northCompass.setLock(isLock);
                viewBinding.northLock.setText(isLock ? "已锁定" : "锁定");
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops sensor callbacks while the screen is not in the foreground.
        sensorSet(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        adControl.x(viewBinding.northAd, this);
        // Registers again on each return to the screen, pairing with the unregistration in
        // onPause.
        sensorSet(true);
    }

    public void sensorSet(boolean isRegister) {
        // Single switch for both lifecycle callbacks: true registers, false unregisters.
        if (isRegister) {
            registerSensor();
        } else {
            //关闭传感器
            unregisterSensor();
        }
    }

}
