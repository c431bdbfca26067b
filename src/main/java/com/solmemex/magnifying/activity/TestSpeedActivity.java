/*
 * Measures speed and distance from AMap location fixes. The location client delivers a fix every 2
 * seconds, and each successful fix becomes the latest point. While a run is active, the fix also
 * updates coordinates, altitude, current speed and maximum speed. A separate RxJava timer on the
 * main thread calls updateDistance every second after a 5 second delay, comparing the run's start
 * point with the latest point. The start button toggles runs: stopping stores the run's farthest
 * distance, and starting sets restartPending so the next fix becomes the new start point.
 */
package com.solmemex.magnifying.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.solmemex.magnifying.R;
import com.solmemex.magnifying.databinding.ActivityTextSpeedBinding;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TestSpeedActivity extends BaseActivity<ActivityTextSpeedBinding> {


    private AMapLocationClient mlocationClient;
    /**
     * Holds the farthest distance of each finished run, in metres, which is added to the current
     * run's maxDistance for display.
     */
    private List<Float> listDistance = new ArrayList<>();
    private float maxDistance;
    private double maxSpeed;
    /**
     * This is true while no run is active and starts true, so fixes before the first tap only
     * refresh stopLatLng.
     */
    private boolean mFlagIsClose = true;
    /**
     * Set by the start tap and cleared by the listener once a fix has become the new start point.
     * Until then, updateDistance skips measuring, so a fresh run is never measured from the
     * previous start.
     */
    private boolean restartPending;
    private LatLng startLatLng;
    private LatLng stopLatLng;
    private Disposable disposable;


    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_text_speed;
    }

    @Override
    public void initView() {
        getCustomTitle("GPS测速");
        viewBinding.speedText.setText("0.0 Km/h");
        viewBinding.maxSpeedText.setText("0.0 Km/h");
        //开启定时器任务
        countDownInMain();
        // If the AMapLocationClient constructor throws, mlocationClient stays null, and
        // updateDistance then never measures.
        try {
            mlocationClient = new AMapLocationClient(getApplicationContext());
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //设置定位回调监听
            mlocationClient.setLocationListener(mAMapLocationListener);
            //设置定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位间隔 (毫秒)
            mLocationOption.setInterval(2000);
            mLocationOption.setSensorEnable(true);//是否需要传感器
            //给定位客户端对象设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            //启动定位
            mlocationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewBinding.startText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is the run state. Stopping moves maxDistance into listDistance and
                // resets it, so the next run starts from zero while earlier runs still count
                // toward the total.
                if (viewBinding.startText.getText().toString().equals("关闭")) {
                    listDistance.add(maxDistance);
                    maxDistance = 0;
                    viewBinding.startText.setText("测速");
                    mFlagIsClose = true;
                } else {
                    viewBinding.startText.setText("关闭");
                    mFlagIsClose = false;
                    restartPending = true;
                }
            }
        });
    }

    /**
     * 取消定时任务
     */
    private void cancelCountDown() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * 定时任务
     */
    private void countDownInMain() {
        // The first emission comes after 5 seconds and then every second. Observing on the main
        // thread lets updateDistance touch views, and the Disposable is kept so cancelCountDown
        // can stop it.
        disposable = Flowable.interval(5, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(aLong -> onCountDownTick(aLong));
    }

    /**
     * The tick index is ignored; every tick simply triggers a distance update.
     */
    private void onCountDownTick(Long aLong) throws Exception {
        updateDistance();
    }

    /**
     * 定位监听
     */
    private final AMapLocationListener mAMapLocationListener = location -> {
        if (null != location) {
            if (location.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容
                try {
                    // The latest point is refreshed even when no run is active, so a start point
                    // taken later and the current point both come from this field.
                    stopLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                    if (!mFlagIsClose) {
                        double latitude = location.getLatitude();
                        double longitude = location.getLongitude();
                        double altitude = location.getAltitude();
                        double speed = location.getSpeed();
                        viewBinding.latitudeText.setText(latitude + "");
                        viewBinding.longitudeText.setText(longitude + "");
                        // A non-positive altitude is treated as unavailable and shown as "--".
                        if (altitude <= 0) {
                            viewBinding.altitudeText.setText("--");
                        } else {
                            viewBinding.altitudeText.setText(altitude + "米");
                        }
                        double roundedSpeed = app.util.AppUtils.round(speed, 1);
                        // Speed is rounded to one decimal before being multiplied by 3.6 to
                        // convert m/s to km/h; for example, 12.34 becomes 12.3, which is about
                        // 44.28 km/h.
                        double speedKmh = (roundedSpeed * 3600.00) / 1000.00;
                        if (startLatLng == null) {
                            startLatLng = new LatLng(latitude, longitude);
                        } else if (restartPending) {
                            startLatLng = new LatLng(latitude, longitude);
                            restartPending = false;
                        }
                        // The gauge is capped at 200 km/h.
                        if (speedKmh >= 200) {
                            viewBinding.speedGauge.setData(200.0);
                        } else {
                            viewBinding.speedGauge.setData(speedKmh);
                        }
                        if (startLatLng == null) {
                            startLatLng = new LatLng(latitude, longitude);
                        }
                        viewBinding.speedText.setText(speedKmh + "km/h");
                        // maxSpeed holds the raw m/s value and is never reset between runs. Only
                        // the displayed text is rounded and converted like the current speed.
                        if (speed > maxSpeed) {
                            maxSpeed = speed;
                            double maxSpeedKmh = (app.util.AppUtils.round(speed, 1) * 3600.00) / 1000.00;
                            viewBinding.maxSpeedText.setText(maxSpeedKmh + "km/h");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                //日志记录, 方便排查问题所在
                Log.e("AmapError", "location Error, ErrCode:"
                    + location.getErrorCode() + ", errInfo:"
                    + location.getErrorInfo());
            }
        }
    };

    /**
     * Tracks, for the active run, the largest straight-line distance from the start point to the
     * latest fix, and shows it plus the sum of earlier runs. Because this is displacement rather
     * than path length, a round trip adds nothing beyond its farthest point. Any exception is
     * caught and printed, so a failing tick does not stop the timer.
     */
    private void updateDistance() {
        try {
            // While restartPending is set, a restarted run still waits for its first fix to become the
            // start point.
            if (startLatLng != null && mlocationClient != null && stopLatLng != null && !restartPending) {
                // Measuring happens only while the label is not "测速", meaning a run is active.
                if (!viewBinding.startText.getText().toString().equals("测速")) {
                    float distance = AMapUtils.calculateLineDistance(startLatLng, stopLatLng);
                    if (listDistance.size() > 0) {
                        // Only a larger distance replaces the stored one. maxDistance==0 lets the
                        // first measurement of a run be shown, even when it is 0.
                        if (distance > maxDistance || maxDistance == 0) {
                            maxDistance = distance;
                            float totalDistance = 0;
                            for (int i = 0; i < listDistance.size(); i++) {
                                totalDistance += listDistance.get(i);
                            }
                            totalDistance = totalDistance + maxDistance;
                            // Totals above 1000 m are shown as rounded kilometres, otherwise as
                            // metres. For example, earlier runs of 500 and 700 plus a current 600
                            // make 1800, so 1.8 shows as "2km"; exactly 1000 is not above 1, so it
                            // shows as "1000m".
                            viewBinding.distanceText.setText(((totalDistance / 1000) > 1) ? (Math.round(totalDistance / 1000)) + "km" : (Math.round(totalDistance)) + "m");
                        }
                    } else {
                        if (distance > maxDistance || maxDistance == 0) {
                            maxDistance = distance;
                            viewBinding.distanceText.setText(((distance / 1000) > 1) ? (Math.round(maxDistance / 1000)) + "km" : (Math.round(distance)) + "m");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // This disposes the timer so no further ticks touch views, then releases the location
        // client if it was created.
        cancelCountDown();
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        adControl.x(viewBinding.layoutContainer, TestSpeedActivity.this);
    }
}
