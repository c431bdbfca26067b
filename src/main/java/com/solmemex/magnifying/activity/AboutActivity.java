/*
 * Shows the about screen: the title bar, a support QQ number read from the app's KEFU_QQ metadata,
 * a fixed version label, the app name and a rounded app icon loaded through Glide, then an ad in
 * the layout container on each resume.
 */
package com.solmemex.magnifying.activity;

import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.solmemex.magnifying.R;
import com.solmemex.magnifying.databinding.ActivityAboutMeBinding;

import ads.image.RoundCornerTransformation;
import app.util.AppUtils;

public class AboutActivity extends BaseActivity<ActivityAboutMeBinding> {

	@Override
	public int initContentView(Bundle savedInstanceState) {
		return R.layout.activity_about_me;
	}

	@Override
	public boolean isUserADControl() {
		return true;
	}

	/***
	 * 初始化应用图标
	 */
	private void initIcon() {
		int icon = AppUtils.getAppIconRes(this);
		// A resource id of 0 means no icon was found, so the image view is left as the layout
		// defines it.
		if (icon == 0) {
			return;
		}
		RequestOptions options = new RequestOptions()
				.centerCrop()
				.priority(Priority.HIGH)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.transform(new RoundCornerTransformation(10));
		Glide.with(this)
				.load(icon)
				.apply(options)
				.into(viewBinding.imageIcon);
	}

	/**
	 * 重写初始化
	 */
	@Override
	public void initView() {
		super.initView();
		getCustomTitle("关于我们");
		viewBinding.textQq.setText("客服QQ："+AppUtils.getMetaData(this,"KEFU_QQ"));
		viewBinding.textVersion.setText("V4.1.1");
		viewBinding.textName.setText(AppUtils.getAppName(this));
		initIcon();
	}

	@Override
	public void onResume() {
		super.onResume();
		// adControl is not null here because isUserADControl returns true, so
		// BaseActivity.onCreate built it.
		adControl.showAd(viewBinding.layoutContainer, this);
	}
}
