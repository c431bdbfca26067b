/*
 * Hosts a four-page ViewPager2 behind a custom tab bar, where each tab button goes through
 * selectTab to recolour the bar and jump to its page. Accelerometer and magnetometer readings are
 * smoothed and combined into a compass heading, which is written into the first page's
 * tvDirection. Listening for these readings starts in onResume and stops in onPause through
 * sensorSet. Activity results are routed to MainFragment for the gallery and camera request codes
 * and to ImageCropHelper for all others. Back presses are decided from the first page's state. The
 * OCR SDK is initialised on create, and RectificationEngine is released on destroy.
 */
package com.solmemex.magnifying.activity;

import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.solmemex.magnifying.MyApplication;
import com.solmemex.magnifying.R;
import com.solmemex.magnifying.databinding.ActivityMainBinding;
import com.solmemex.magnifying.dialog.DialogExit;

import app.core.IntCallback;
import app.util.ImageCropHelper;
import app.media.engine.rectify.RectificationEngine;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity<ActivityMainBinding> {
    public MainFragmentTab1 mainFragmentTab1;
    public MainFragment mainFragment;
    private List<Fragment> mFragments = new ArrayList<>();
    private SensorManager mSensorManager;
    /**
     * Smoothed sensor vectors that start at zero, so the first readings only slowly build them up.
     */
    private float[] mGravity = new float[3];
    private float[] mGeomagnetic = new float[3];
    /**
     * Reused as output buffers by getRotationMatrix on every sensor event.
     */
    private float[] rotationMatrix = new float[9];
    private float[] inclinationMatrix = new float[9];
    /**
     * Added to every heading in degrees; nothing in this class assigns it, so here it is 0.
     */
    private float azimuthFix;
    private boolean isLock = false;
    private float azimuth;
    /**
     * Tab indices 0 to 3 match the order fragments are added to mFragments in viewPagerSet.
     */
    private void onHomeTabClick(View view) {
        selectTab(0);
    }

    private void onToolsTabClick(View view) {
        selectTab(1);
    }
    private void initSensorManager() {
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    }

    private void onScanTabClick(View view) {
        selectTab(2);
    }

    private void onMineTabClick(View view) {
        selectTab(3);
    }


    /**
     * Does nothing until initSensorManager has set mSensorManager; both sensors feed the same
     * listener at the game rate.
     */
    private void registerSensor() {
        if (mSensorManager != null) {
            // tips : it's necessary to register & unregister sensor in onResume() & onPause()
            // monitor accelerometer sensor
            Sensor accelerometerSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            mSensorManager.registerListener(mSensorEventListener, accelerometerSensor, SensorManager.SENSOR_DELAY_GAME);
            // monitor magnetic field sensor
            Sensor magneticSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            mSensorManager.registerListener(mSensorEventListener, magneticSensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    /**
     * Each event updates one of the two vectors and then recomputes the heading from both.
     */
    private final SensorEventListener mSensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                // low-pass filter smooths the readings
                mGravity[0] = 0.97f * mGravity[0] + (1 - 0.97f) * sensorEvent.values[0];
                mGravity[1] = 0.97f * mGravity[1] + (1 - 0.97f) * sensorEvent.values[1];
                mGravity[2] = 0.97f * mGravity[2] + (1 - 0.97f) * sensorEvent.values[2];
            }
            if (sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                mGeomagnetic[0] = 0.97f * mGeomagnetic[0] + (1 - 0.97f) * sensorEvent.values[0];
                mGeomagnetic[1] = 0.97f * mGeomagnetic[1] + (1 - 0.97f) * sensorEvent.values[1];
                mGeomagnetic[2] = 0.97f * mGeomagnetic[2] + (1 - 0.97f) * sensorEvent.values[2];
            }
            // I : to transform geomagnetic to acceleration reference frame
            // R : rotation matrix transforming a vector from the device
            // coordinate system to the world's coordinate system
            boolean success = SensorManager.getRotationMatrix(rotationMatrix, inclinationMatrix, mGravity, mGeomagnetic);
            if (success) {
                float[] orientation = new float[3];
                // orientation[0] : azimuth
                SensorManager.getOrientation(rotationMatrix, orientation);
                // getting the complete field of azimuth
                azimuth = (float) Math.toDegrees(orientation[0]);
                // Adding 360 before the modulo maps negative headings into [0, 360): -90 becomes
                // 270, and 45 becomes 405 % 360 = 45.
                azimuth = (azimuth + azimuthFix + 360) % 360;
                double degree = azimuth;
                String des = "";
                // Eight 45° sectors centred on the compass points, with north wrapping across 0
                // (337.5 and up, or 22.5 and below); for example, 100° falls in (67.5, 112.5] and
                // gets the east label.
                if ((22.5 >= degree) || (337.5 <= degree)) {
                    des = "北";
                } else if (22.5 < degree && degree <= 67.5) {
                    des = "东北";
                } else if (67.5 < degree && degree <= 112.5) {
                    des = "东";
                } else if (112.5 < degree && degree <= 157.5) {
                    des = "东南";
                } else if (157.5 < degree && degree <= 202.5) {
                    des = "南";
                } else if (202.5 < degree && degree <= 247.5) {
                    des = "西南";
                } else if (247.5 < degree && degree <= 292.5) {
                    des = "西";
                } else if (292.5 < degree && degree <= 337.5) {
                    des = "西北";
                }

                // The first page's binding can be null, as onBackPressed also allows, so any
                // failure here is caught and that update is dropped.
                try {
                    mainFragmentTab1.viewBinding.tvDirection.setText(des + " " + Math.round(azimuth) + "°");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    private void unregisterSensor() {
        if (mSensorManager != null) mSensorManager.unregisterListener(mSensorEventListener);
    }

    private void viewPagerSet() {
        // The old list is emptied before a new one replaces it; an adapter that was given the old
        // list by setFragments holds that same object.
        mFragments.clear();
        mFragments = new ArrayList<Fragment>();
        // After a recreation the pager shows the fragments it restored (tagged "f" + position), so
        // the fields point at those.
        mainFragmentTab1 = (MainFragmentTab1) getSupportFragmentManager().findFragmentByTag("f0");
        if (mainFragmentTab1 == null) mainFragmentTab1 = MainFragmentTab1.newInstance();
        mFragments.add(mainFragmentTab1);
        // Pages 1 and 3 are always new instances and are not kept in fields.
        mFragments.add(MainToolsFragment.newInstance());
        mainFragment = (MainFragment) getSupportFragmentManager().findFragmentByTag("f2");
        if (mainFragment == null) mainFragment = MainFragment.newInstance();
        mFragments.add(mainFragment);
        mFragments.add(new MineNewFragment());
        MyPagerAdapter adapter = new MyPagerAdapter(this);
        adapter.setFragments(mFragments);
        viewBinding.viewPager.setAdapter(adapter);
        // With four pages, a limit of 4 keeps every page in range, so none is destroyed when the
        // tab changes.
        viewBinding.viewPager.setOffscreenPageLimit(4);
        // Swiping is off. Pages change only through selectTab from the tab buttons.
        viewBinding.viewPager.setUserInputEnabled(false);
        //给viewpager设置监听器
        viewBinding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            //当page页面被选中的时候调用
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);


            }


            //当手指发生滑动的时候调用
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }


            //当page页面状态发生改变的时候调用
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        // The pager and the fields for pages 0 and 2 are set before any tab handler can use them.
        viewPagerSet();
        initSensorManager();
        viewBinding.layoutTabHome.setOnClickListener(view -> onHomeTabClick(view));

        viewBinding.layoutTabTools.setOnClickListener(view -> onToolsTabClick(view));

        viewBinding.layoutTabScan.setOnClickListener(view -> onScanTabClick(view));
        viewBinding.layoutTabMine.setOnClickListener(view -> onMineTabClick(view));
        // MainToolsFragment.applyFontScale sets this flag after writing the system font scale; it
        // is cleared here so the tools tab reopens only once.
        if (MyApplication.reopenToolsTab) {
            selectTab(1);
            MyApplication.reopenToolsTab = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 15351 is the gallery result and needs data; code 808079 is the camera result, where
        // the photo is read from mainFragment.cameraFile instead of from data.
        if (data != null && requestCode == 15351 && resultCode == RESULT_OK) {
            mainFragment.handleGalleryResult(data);
        } else if (requestCode == 808079 && resultCode == RESULT_OK) {
            Uri uri = Uri.fromFile(mainFragment.cameraFile);
            if (uri != null) {
                mainFragment.handleCroppedPath(uri.getPath());
            } else {
                Toast.makeText(MyApplication.getContext(), "onCropSuccess :  uri=null", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Every other result goes here, including a cancelled 15351 or 808079, because those
            // fail the RESULT_OK test above.
            try {
                ImageCropHelper.getInstance().onActivityResult(requestCode, resultCode, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * selectTab(2), for example, gives the scan tab #FF3867 and its selected icon, resets the
     * other three to white and normal icons, and jumps to page 2 without animation.
     */
    private void selectTab(int position) {
        viewBinding.tvTabHome.setTextColor(position == 0 ? Color.parseColor("#FF3867") : Color.parseColor("#FFFFFF"));
        viewBinding.tvTabTools.setTextColor(position == 1 ? Color.parseColor("#FF3867") : Color.parseColor("#FFFFFF"));
        viewBinding.tvTabScan.setTextColor(position == 2 ? Color.parseColor("#FF3867") : Color.parseColor("#FFFFFF"));
        viewBinding.tvTabMine.setTextColor(position == 3 ? Color.parseColor("#FF3867") : Color.parseColor("#FFFFFF"));
        viewBinding.ivTabHome.setImageResource(position == 0 ? R.mipmap.tab_home_selected : R.mipmap.tab_home_normal);
        viewBinding.ivTabTools.setImageResource(position == 1 ? R.mipmap.tab_tools_selected : R.mipmap.tab_tools_normal);
        viewBinding.ivTabScan.setImageResource(position == 2 ? R.mipmap.tab_scan_selected : R.mipmap.tab_scan_normal);
        viewBinding.ivTabMine.setImageResource(position == 3 ? R.mipmap.tab_mine_selected : R.mipmap.tab_mine_normal);
        viewBinding.viewPager.setCurrentItem(position, false);
    }


    @Override
    public void onBackPressed() {
        try {

            // The first page's state is checked whatever tab is showing; with shouldReload set and
            // no visible ivPlay, back first closes a visible filter panel, otherwise it asks to
            // exit.
            if (mainFragmentTab1.shouldReload && (mainFragmentTab1.viewBinding == null || !mainFragmentTab1.viewBinding.ivPlay.isShown())) {
                if (mainFragmentTab1.filterPanel != null && mainFragmentTab1.filterPanel.isShown()) {
                    mainFragmentTab1.filterPanel.setVisibility(View.GONE);
                } else {
                    DialogExit dialogExit = DialogExit.newInstance(0);
                    // The callback ignores the int it receives; any accept call finishes the
                    // activity.
                    dialogExit.setCallback(new IntCallback() {
                        @Override
                        public void accept(int i) {
                            MainActivity.this.finish();
                            // Ends the whole process, not just this activity.
                            System.exit(0);
                        }
                    });
                    dialogExit.show(getSupportFragmentManager(), "DialogExit");
                }
            } else {
                // This branch puts the first page back into its live state by showing its controls
                // and restarting the camera.
                mainFragmentTab1.shouldReload = true;
                mainFragmentTab1.updateControlsVisibility(true, 1);
                mainFragmentTab1.cameraView.start();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    public void setTabBarVisible(boolean visible) {
        viewBinding.viewTag.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An access token is requested each time the activity is created; neither callback acts on
        // the outcome.
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                result.getAccessToken();
            }

            @Override
            public void onError(OCRError error) {
            }
        }, MyApplication.getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RectificationEngine.release();
    }


    @Override
    public void onPause() {
        super.onPause();

        // Listening stops whenever the activity is paused and resumes in onResume, so readings
        // arrive only while it is in front.
        sensorSet(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        sensorSet(true);
    }


    /**
     * register or unregister sensor listener
     *
     * @param register : true is registering sensor
     */
    public void sensorSet(boolean register) {
        if (register) {
            registerSensor();
        } else {
            unregisterSensor();
        }
    }

    /**
     * Hands ViewPager2 the fragment objects it was given instead of creating new ones.
     */
    public static class MyPagerAdapter extends FragmentStateAdapter {

        public List<Fragment> fragments;


        public MyPagerAdapter(@NonNull FragmentActivity activity) {
            super(activity);

        }

        public void setFragments(List<Fragment> fragments) {
            this.fragments = fragments;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {

            // The pager asks only for positions 0 to getItemCount() - 1, which are valid indices
            // into the list.
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            // Reports no pages until setFragments has been called.
            return fragments == null ? 0 : fragments.size();
        }
    }

}
