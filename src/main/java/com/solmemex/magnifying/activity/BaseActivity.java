/*
 * Base for the app's data-bound screens: onCreate inflates the subclass layout, creates an
 * AdControl and registers with EventBus only if the subclass opts in through isUserADControl and
 * isUserEvent, runs initParam then initView, applies the app-wide brightness and sets a
 * transparent status bar. onDestroy undoes this in turn by dropping the loading dialog, destroying
 * the ad control and unregistering. checkGpsEnabled, openLocationSettings and onActivityResult
 * form one flow linked by request code 9007: a dialog sends the user to location settings, and on
 * return location permissions are requested and a PermissionGrantedEvent is posted if they are
 * granted.
 */
package com.solmemex.magnifying.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gyf.immersionbar.ImmersionBar;
import com.solmemex.magnifying.MyApplication;
import com.solmemex.magnifying.R;
import com.solmemex.magnifying.dialog.LoadDialog;

import org.greenrobot.eventbus.EventBus;

import ads.AdControl;
import app.core.IntCallback;
import app.core.PermissionGrantedEvent;
import app.util.LocationPermissions;
import app.util.LocationUtils;
import app.util.PermissionUtils;
import dialogs.DialogHelper;

import java.math.BigDecimal;

public abstract class BaseActivity<V extends ViewDataBinding> extends AppCompatActivity {
	/**
	 * The View binding.
	 */
	public V viewBinding;
	/**
	 * The Loading dialog.
	 */
	private LoadDialog loadingDialog;
	/**
	 * 广告控制
	 */
	public AdControl adControl;


	/**
	 * 设置状态栏
	 */
    public boolean getImmersionBar() {
        return true;
    }

	/**
	 * 初始化布局
	 */
	public abstract int initContentView(Bundle savedInstanceState);

	/***
	 * 屏幕亮度
	 *
	 * @param value 亮度值（0~1）
	 */
	public void updateLight(BigDecimal value) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Window brightness takes 0 to 1. onCreate divides MyApplication.brightness by 100, so a
        // value of 60 becomes 0.6.
        lp.screenBrightness = value.floatValue();
        window.setAttributes(lp);
    }

	/**
	 * 判断用户是否使用事件
	 */
	public boolean isUserEvent() {
		return false;
	}

	/**
	 * 是否添加广告
	 */
	public boolean isUserADControl() {
		return false;
	}

	/**
	 * 初始化变量参数
	 */
	public void initParam() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//支持矢量图资源
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        //数据绑定布局
		viewBinding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
		// Created after viewBinding is set and before initView, so subclass initView and later
		// onResume can use both; it stays null for subclasses that do not opt in.
		if (isUserADControl()) {
			adControl = new AdControl();
		}
		//初始化参数
		initParam();
		// 初始化组件
		initView();
		//注册事件
		if (isUserEvent() && !EventBus.getDefault().isRegistered(this)) {
			// Registration only follows when the subclass opts in and this object is not yet
			// registered, which keeps EventBus from seeing a second register call.
			EventBus.getDefault().register(this);
		}
		//亮度
		updateLight(MyApplication.brightness.divide(new BigDecimal(100)));
		//状态栏变色
		if(getImmersionBar()){
			// Runs only when getImmersionBar returns true, which it does unless a subclass
			// overrides it; dark status-bar text is turned off.
			ImmersionBar.with(this) .statusBarDarkFont(false) .transparentStatusBar() .navigationBarEnable(false).init();
		}
	}

	public void initView() {

	}


	/**
	 * 自定义标题
	 */
	public void getCustomTitle(String content) {
		// Either view may be missing from a subclass layout; the null checks let such screens call
		// this without a crash.
		TextView appTitle = findViewById(R.id.text_title);
		ImageView ret = findViewById(R.id.image_return);
		if (appTitle != null) {
			appTitle.setText(content);
		}
		if (ret != null) {
			ret.setOnClickListener(this::closeActivity);
		}
	}

	/*
	* 点击返回，关闭当前Activity
	* */
	private void closeActivity(View v) {
		finish();
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
        // The loading dialog is dismissed and its reference cleared before the ad control and
        // EventBus are released.
        destroyProgress();
        if (adControl != null) {
			adControl.destroy();
		}
		if (isUserEvent() && EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
    }


	public void showProgress() {
		// Non-cancelable dialog with the default loading text.
		showProgress("加载中...", false);
	}

	 /**
	  * Each call dismisses the dialog still showing before replacing loadingDialog with a new
	  * instance, so hideProgress always dismisses the one on screen.
	  */
	 public synchronized void showProgress(String message, boolean cancelable) {
		 hideProgress();
		 loadingDialog = LoadDialog.newInstance(cancelable);
		 // The callback passed here has an empty body.
		 loadingDialog.updateMessage(new IntCallback() {
			 @Override
			 public void accept(int i) {

			 }
		 }, message);
		 loadingDialog.show(getSupportFragmentManager(), "LoadDialog");
    }

	public void hideProgress() {
		// Does nothing when no dialog has been shown or after destroyProgress.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	public void destroyProgress() {
		hideProgress();
		// Clearing the field after dismissing means later hideProgress calls do nothing until
		// showProgress makes a new dialog.
		loadingDialog = null;
	}

	/**
	 * 判断地图权限
	 *
	 * @return true 有权限
	 */
	public boolean checkGpsEnabled() {
		// Below Android 6.0 the GPS check is skipped and true is returned.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (!LocationUtils.isGpsEnabled(BaseActivity.this)) {
				DialogHelper.DialogBuilder builder = new DialogHelper.DialogBuilder();
				builder.setTitle("提示");
				builder.configTitle(p-> p.j=true);
				builder.setWidth(0.8f);
				builder.setText("您的GPS未打开，某些功能不能使用，请打开GPS");
				builder.setNegative("暂不", null);
				// The positive button opens location settings; the 9007 request code brings the
				// return into onActivityResult.
				builder.setPositive("打开", this::openLocationSettings);
				builder.show(getSupportFragmentManager());
				//打开GPS
				return false;
			}
		}
		return true;
	}

	/**
	 * 打开系统定位设置
	 */
	private boolean openLocationSettings(View v) {
		startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 9007);
		return true;
	}

	/**
	 * 从定位设置返回后重新请求定位权限
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code is not checked, so permissions are requested on every return from
		// settings. A PermissionGrantedEvent is posted only when they are granted.
		if (requestCode == 9007) {
			PermissionUtils.requestPermissionSilently(this, "地图",
					LocationPermissions.locationPermissions,
					new PermissionUtils.PermissionCallback() {
						@Override
						public void onGranted() {
							EventBus.getDefault().post(new PermissionGrantedEvent());
						}

						@Override
						public void onDenied() {

						}
					});

		}
	}

}
