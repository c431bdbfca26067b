/*
 * Shows the photo directory and the camera preview size, and lets the user pick another size from
 * a dialog. The size shown comes from MyApplication's fields first. When either of those is zero,
 * it falls back to CameraConfig's static values and copies them into MyApplication. Picking a size
 * writes CameraConfig and the label only.
 */
package com.solmemex.magnifying.activity;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.solmemex.magnifying.MyApplication;
import com.solmemex.magnifying.R;
import com.solmemex.magnifying.databinding.ActivitySettingBinding;

import lib.camera.core.config.CameraConfig;
import app.dialog.CameraSizeDialog;
import app.util.AppUtils;

public class SettingActivity extends BaseActivity<ActivitySettingBinding> implements View.OnClickListener {

    @Override
    public void initView() {
        super.initView();
        getCustomTitle("设置");
        viewBinding.secondText.setText(""+AppUtils.getCameraDirPath());
        viewBinding.firstLayout.setOnClickListener(this);
        // Zero means unset, and one zero dimension is enough to use the fallback; when both
        // sources are zero the label keeps its layout text.
        if (MyApplication.getContext().previewWidth != 0 && MyApplication.getContext().previewHeight != 0) {
            viewBinding.firstText.setText(MyApplication.getContext().previewWidth + " x " + MyApplication.getContext().previewHeight);
        } else {
            if (CameraConfig.previewWidth != 0 && CameraConfig.previewHeight != 0) {
                MyApplication.getContext().previewWidth = CameraConfig.previewWidth;
                MyApplication.getContext().previewHeight = CameraConfig.previewHeight;
                viewBinding.firstText.setText(MyApplication.getContext().previewWidth + " x " + MyApplication.getContext().previewHeight);
            }
        }
    }

    /**
     * MyApplication's fields are not updated here, so on reopening the screen a size already
     * stored there is shown instead of this choice.
     */
    private void applyPreviewSize(Camera.Size size) {
        CameraConfig.previewWidth = size.width;
        CameraConfig.previewHeight = size.height;
        viewBinding.firstText.setText(size.width + " x " + size.height);
    }

    @Override
    public void onResume() {
        super.onResume();
        adControl.showAd(viewBinding.rootLayout,this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.first_layout) {
            // The dialog is offered only when MyApplication holds a non-empty list of preview
            // sizes; otherwise a long toast asks the user to check the magnifier and the camera
            // permission.
            if (MyApplication.getContext().previewSizes != null && MyApplication.getContext().previewSizes.size() > 0) {
                new CameraSizeDialog(this, size -> applyPreviewSize(size)).show();
            } else {
                ToastUtils.showLong("请检查首页放大镜是否可以正常使用或者相机权限是否打开");
            }
        }
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_setting;
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }
}
