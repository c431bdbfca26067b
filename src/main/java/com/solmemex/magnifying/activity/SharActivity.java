/*
 * Shows a QR code for the app's download link and shares the app. The QR content is
 * MyApplication's "app_download_url" string, defaulting to MetaUtils.getDefaultUrl. Tapping the
 * title shares either plain text or a link, depending on whether that string is set.
 */
package com.solmemex.magnifying.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.solmemex.magnifying.MyApplication;
import com.solmemex.magnifying.R;
import com.solmemex.magnifying.databinding.ActivityShareAppBinding;

import ads.image.RoundCornerTransformation;
import lib.shared.app.util.MetaUtils;
import app.util.QrCodeUtils;
import lib.shared.app.util.ShareHelper;

public class SharActivity extends BaseActivity<ActivityShareAppBinding> implements View.OnClickListener{

    @Override
    public void initView() {
        super.initView();
        getCustomTitle("分享应用");
        viewBinding.shareTitle.setOnClickListener(this);
        // The QR bitmap is 188dp square in pixels, for example 564 px at density 3.0, and is shown
        // with 12-unit rounded corners.
        Glide.with(this).load(QrCodeUtils.createQrCode(MyApplication.getContext().getStringOrDefault("app_download_url",MetaUtils.getDefaultUrl(this)), dp2px(188), dp2px(188), null)).transform(new RoundCornerTransformation(12)).into(viewBinding.shareIcon);
    }

    //将dp转化为px
    public int dp2px(float dpValue) {
        // Stores the system density in the public density field as a side effect; the conversion
        // uses system display metrics, not this activity's resources.
        density = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 188 × 2.625 = 493.5 becomes 494.
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_share_app;
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    public float density;

    @Override
    public void onResume() {
        super.onResume();
        adControl.showAd(viewBinding.rootLayout,this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.share_title) {
            shareApp();
        }
    }

    private void shareApp() {
        // The default here is empty, unlike for the QR code, so a missing URL falls back to a text
        // share.
        if (TextUtils.isEmpty(MyApplication.getContext().getStringOrDefault("app_download_url",""))) {
            ShareHelper.shareText(this);
        } else {
            ShareHelper.shareLink(this);
        }
    }
}
