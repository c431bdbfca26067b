/*
 * Collects a user name and a password typed twice, checks them locally, then sends a registration
 * request and waits for the outcome over EventBus. The activity subscribes in initView and
 * unsubscribes in onDestroy, so registerEvent only receives results while the screen is alive.
 * Tapping titleText runs the checks in a fixed order. Only when all pass does it show a modal
 * progress dialog, kept in circleDialog, and call LoginInterface.register; registerEvent later
 * dismisses that dialog and either closes the screen or shows the error.
 */
package com.solmemex.magnifying.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.mylhyl.circledialog.BaseCircleDialog;
import com.welvevan.aohang193.net.InterfaceManager.LoginInterface;
import com.welvevan.aohang193.net.event.RegisterResultEvent;
import com.solmemex.magnifying.R;
import com.solmemex.magnifying.databinding.ActivityRegisterDaohang19Binding;
import com.solmemex.magnifying.util.TextChecks;

import dialogs.DialogHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registration screen: it checks the input here, shows a progress dialog that cannot be cancelled,
 * and closes or shows an error when a RegisterResultEvent arrives.
 */
public class RegisterDH19Activity extends BaseActivity<ActivityRegisterDaohang19Binding>{

    /**
     * Set only when a request is sent; it stays null until the first submit, which is why
     * registerEvent checks it before dismissing.
     */
    private BaseCircleDialog circleDialog;
    private String emptyNameMessage= "用户名不能为空";
    private String emptyPasswordMessage= "密码不能为空";
    /**
     * Consent flag, flipped on each tap of phoneLayout; submitting is refused while it is false.
     */
    private boolean mFlagIsCheck=false;

    @Override
    public void initView() {
        super.initView();
        // The isRegistered guard stops a second register call for the same subscriber if initView
        // runs again, since EventBus throws on duplicate registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        viewBinding.passwordLayout.setOnClickListener(view -> finish());
        viewBinding.phoneLayout.setOnClickListener(view -> {
            mFlagIsCheck = !mFlagIsCheck;
            // The icon always mirrors the flag, so its look tells the user whether submitting is
            // allowed.
            viewBinding.eyeIcon.setImageResource(mFlagIsCheck ? R.mipmap.check_on : R.mipmap.check_off);
        });
        viewBinding.sendCodeText.setOnClickListener(view -> openUserAgreement(view));
        viewBinding.submitText.setOnClickListener(view -> openPrivacyPolicy(view));

        viewBinding.titleText.setOnClickListener(view -> {
            if(TextUtils.isEmpty(viewBinding.phoneEdit.getText().toString())) {
                Toast.makeText(RegisterDH19Activity.this, emptyNameMessage, Toast.LENGTH_SHORT).show();
                return;
            }
            // Length is counted in chars, so "ab" (2) and a 12-char name are rejected, while "abc"
            // passes.
            if (viewBinding.phoneEdit.getText().toString().length()<3||viewBinding.phoneEdit.getText().toString().length()>11) {
                ToastUtils.showShort("请输入3-11位的用户名");
                return;
            }
            if(TextUtils.isEmpty(viewBinding.codeEdit.getText().toString())) {
                Toast.makeText(RegisterDH19Activity.this, emptyPasswordMessage, Toast.LENGTH_SHORT).show();
                return;
            }
            // codeEdit holds the password and passwordEdit its confirmation; the password must be
            // 6 to 16 chars.
            if (viewBinding.codeEdit.getText().toString().length()<6||viewBinding.codeEdit.getText().toString().length()>16) {
                ToastUtils.showShort("请输入6-16位的密码");
                return;
            }
            if (TextChecks.hasSpecialCharacter(viewBinding.codeEdit.getText().toString())) {
                ToastUtils.showShort("密码只能输入字母和数字");
                return;
            }
            if(TextUtils.isEmpty(viewBinding.passwordEdit.getText().toString())) {
                Toast.makeText(RegisterDH19Activity.this, emptyPasswordMessage, Toast.LENGTH_SHORT).show();
                return;
            }
            // An exact, case-sensitive comparison; it runs only after both fields are known to be
            // non-empty.
            if (!viewBinding.codeEdit.getText().toString().equals(viewBinding.passwordEdit.getText().toString())){
                Toast.makeText(RegisterDH19Activity.this, R.string.password_mismatch, Toast.LENGTH_SHORT).show();
                return;
            }
            if (!mFlagIsCheck) {
                Toast.makeText(RegisterDH19Activity.this, "你还未同意并勾选用户协议", Toast.LENGTH_SHORT).show();
                return;
            }
            DialogHelper.DialogBuilder builder = new DialogHelper.DialogBuilder();
            builder.setDimAmount(0.5f);
            // The dialog cannot be dismissed by the user while the request is in flight; only
            // registerEvent closes it.
            builder.setCancelable(false);
            builder.setCanceledOnTouchOutside(false);
            builder.setProgressText("正在注册...");
            builder.setProgressStyle(1);
            circleDialog = builder.show(getSupportFragmentManager());

            // The result does not come back from this call but arrives later as a
            // RegisterResultEvent.
            LoginInterface.register(viewBinding.phoneEdit.getText().toString(),viewBinding.codeEdit.getText().toString());
        });
    }

    private void openUserAgreement(View view) {
        HttpPrivacy2Activity.startIntent(this, HttpPrivacy2Activity.USER_AGREEMENT);
    }

    private void openPrivacyPolicy(View view) {
        HttpPrivacy2Activity.startIntent(this, HttpPrivacy2Activity.PRIVACY_POLICY);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_register_daohang19;
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        adControl.showAd(viewBinding.headerLayout,this);
    }

    /**
     * Delivered on the main thread, so it may show a toast and finish. A non-null event.name
     * counts as success; otherwise event.msg is shown, or a generic failure text when msg is null
     * or empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registerEvent(RegisterResultEvent event) {
        if (circleDialog != null) {
            circleDialog.dismiss();
        }
        if (event.name!=null){
            finish();
        }else {
            Toast.makeText(RegisterDH19Activity.this, TextUtils.isEmpty(event.msg) ? "注册失败" : event.msg, Toast.LENGTH_SHORT).show();
        }
    }

}
