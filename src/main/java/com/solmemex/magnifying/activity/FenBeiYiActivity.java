/*
 * Sound-level meter screen. Tapping the title view checks the record-audio and storage
 * permissions; if either is missing it shows a DialogExit prompt and requests them with
 * RxPermissions, and otherwise, or once they are granted, it flips measuring on or off through
 * VolumeMeter. Each reading delivered by the meter's listener is moved to the main thread, where
 * updateDecibel keeps the running maximum and minimum, shows them and the current value as whole
 * dB values and drives the gauge view.
 */
package com.solmemex.magnifying.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.View;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.solmemex.magnifying.R;
import com.solmemex.magnifying.databinding.ActivityFbyBinding;
import com.solmemex.magnifying.dialog.DialogExit;

import app.core.IntCallback;
import app.util.VolumeMeter;
import app.util.AppUtils;
import app.util.PermissionUtils;

public class FenBeiYiActivity extends BaseActivity<ActivityFbyBinding> {

	/***
	 * 开关状态
	 */
	private boolean measuring;

    /***
     * 最大值
     */
    private double max;
    /*
     * 最小值
     */
    private double min;
	/*
	* 最大分贝值
	* */
	private double maxVolume = 0;
	/*
	 * 最小分贝值
	 * */
	private double minVolume = 99990;
	/*
	* 当前分贝值
	* */
	private int currentDecibel;

	private VolumeMeter volumeMeter;


	@Override
	public int initContentView(Bundle savedInstanceState) {
		return R.layout.activity_fby;
	}


	@Override
	public boolean isUserADControl() {
		return true;
	}

	public static final String[]
			PERMISSIONS_RECORD_AUDIO = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
	public static final String[]
			PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

	/**
	 * 重写初始化
	 */
	@Override
	public void initView() {
		getCustomTitle("分贝仪");
		initDecibelMeter();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(volumeMeter!=null) {
			volumeMeter.stop();
		}
	}

	/**
	 * 初始化开关按钮和分贝检测工具
	 */
	private void initDecibelMeter() {
		viewBinding.textTitle.setOnClickListener(this::onToggleClick);
		volumeMeter = new VolumeMeter();
	}
	
	private void onToggleClick(View view) {
		record();
	}

    /***
     * 更新分贝值
     */
    private void updateDecibel(double rawDecibel) {
		// Readings still below zero after rounding to one place are ignored and leave the display
		// unchanged.
		double decibel = AppUtils.round(rawDecibel, 1);
		if(decibel<0.0){
			return;
		}
        // min and max start at 0, which counts as unset: a first reading of 42.3 sets both, and a
        // later 55.0 raises only max.
        if (decibel < min || min == 0) {
            min = decibel;
        }
        if (decibel > max || max == 0) {
            max = decibel;
        }
        // Math.round turns 45.5 into 46, so shown values are whole decibels.
        viewBinding.textFirst.setText((int)Math.round(max)+" dB");
		viewBinding.textSecond.setText((int)Math.round(min)+" dB");
        currentDecibel = (int)Math.round(decibel);
		String value = currentDecibel+" dB";
		viewBinding.textThird.setText(value);
        int nowVal = (int)Math.round(decibel);
		// The gauge input is capped at 200, so a reading of 230 draws as 200.
		if(nowVal>=200){
			viewBinding.magneticView.setData(200.0);
		}else{
			viewBinding.magneticView.setData(nowVal);
		}
    }

	/***
	 * 切换开关，开始或停止检测
	 */
	private void toggleMeasuring(){
		// Each call flips the state. The listener is attached after start and stays attached
		// across stops.
		measuring = !measuring;
		// The title shows one label while measuring and the other while stopped.
		viewBinding.textTitle.setText(measuring?"关闭":"开启");
		if (measuring) {
			volumeMeter.start(this);
			volumeMeter.setListener(listener);
		} else {
			volumeMeter.stop();
		}
	}

	/***
	 * 分贝值变化回调，切换到主线程更新界面
	 */
	private void onDecibelChanged(double decibel) {
		// Views may only be touched on the main thread, so each reading is posted there.
		runOnUiThread(() -> {
			updateDecibel(decibel);
		});
	}


	private final VolumeMeter.VolumeListener listener=  result -> onDecibelChanged(result);


	/***
	 * 权限判断
	 */
	private void checkPermissions(){
		if (!PermissionUtils.hasPermission(this, Manifest.permission.RECORD_AUDIO)
				|| !PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			// The dialog callback ignores the int it receives and always requests the permissions.
			DialogExit permissionDialog=DialogExit.newInstance(3);
			permissionDialog.setCallback(new IntCallback() {
				@Override
				public void accept(int state) {
					// requestEachCombined emits a single Permission that is granted only when
					// every permission in the array is granted.
					new RxPermissions(FenBeiYiActivity.this).requestEachCombined(PERMISSIONS_RECORD_AUDIO).subscribe(FenBeiYiActivity.this::onPermissionResult);
				}
			});
			permissionDialog.show(getSupportFragmentManager(),"s");
		} else {
			toggleMeasuring();
		}
	}

	private void onPermissionResult(Permission permission) throws Exception {
		// A refusal leaves measuring unchanged.
		if (permission.granted) {
			toggleMeasuring();
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		// adControl exists because isUserADControl returns true.
		adControl.showAd(viewBinding.layoutContainer, this);
	}

	private void record(){
		checkPermissions();
	}
}
