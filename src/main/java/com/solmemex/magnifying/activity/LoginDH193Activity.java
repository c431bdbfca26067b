/*
 * Runs the login screen: the login button checks that the account and password are filled in and
 * that the agreement box is ticked, shows a progress dialog and calls LoginInterface.Login.
 * Registration results come back over EventBus as RegisterResultEvent and start a login with the
 * returned credentials, without a dialog. The activity subscribes in initView and unsubscribes in
 * onDestroy, so both events are received only between those calls. The ticked state lives in
 * mFlagIsCheck, and the open dialog lives in circleDialog, which onLoginResult closes.
 */
package com.solmemex.magnifying.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.mylhyl.circledialog.BaseCircleDialog;
import com.welvevan.aohang193.net.InterfaceManager.LoginInterface;
import com.welvevan.aohang193.net.event.AutoLoginEvent;
import com.welvevan.aohang193.net.event.RegisterResultEvent;
import com.solmemex.magnifying.MyApplication;
import com.solmemex.magnifying.R;
import com.solmemex.magnifying.databinding.ActivityLoginDaohang19Binding;

import dialogs.DialogHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Login screen. A login starts from the login button or from a RegisterResultEvent, and its result
 * arrives as an AutoLoginEvent handled in onLoginResult.
 */
public class LoginDH193Activity extends BaseActivity<ActivityLoginDaohang19Binding> {
    /**
     * Both login paths use these toast texts, so a change here affects both.
     */
    private String emptyNameMessage = "用户名不能为空";
    private String emptyPasswordMessage = "密码不能为空";
    /**
     * Starts false on every new screen and changes only through the layoutSecond toggle; only the
     * button path reads it.
     */
    private boolean mFlagIsCheck = false;
    private void onCloseClick(View view) {
        finish();
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_login_daohang19;
    }

    private void onUserAgreementClick(View view) {
        HttpPrivacy2Activity.startIntent(this,HttpPrivacy2Activity.USER_AGREEMENT);
    }

    private void onPrivacyPolicyClick(View view) {
        HttpPrivacy2Activity.startIntent(this,HttpPrivacy2Activity.PRIVACY_POLICY);
    }

    private void showToast(String msg) {
        Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Assigned only by the login button and never reset to null, so it keeps the most recent
     * progress dialog.
     */
    private BaseCircleDialog circleDialog;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegisterResult(RegisterResultEvent e) {
        // An event with a null name carries no credentials and is ignored; an empty name or
        // password gets the same toasts as the button path.
        if (null != e.name) {
            if (TextUtils.isEmpty(e.name)) {
                Toast.makeText(MyApplication.getContext(), emptyNameMessage, Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(e.password)) {
                Toast.makeText(MyApplication.getContext(), emptyPasswordMessage, Toast.LENGTH_SHORT).show();
                return;
            }

            // Unlike the button path, no agreement check is made here and no dialog is shown.
            LoginInterface.Login(e.name, e.password);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginResult(AutoLoginEvent event) {
        // The dialog is dismissed before the result is looked at, whether the login succeeded or
        // failed. It is null when the login came through onRegisterResult.
        if (circleDialog != null) {
            circleDialog.dismiss();
        }

        if (null != event) {
            if (!event.isSuccess()) {
                // Appending "" turns a null message into the text "null" rather than passing null
                // to the toast.
                showToast(event.getMsg() + "");
            } else {
                finish();
            }
        }
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }
    @Override
    public void initView() {
        super.initView();
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // initView from failing.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        findViewById(R.id.imageClose).setOnClickListener(view -> onCloseClick(view));

        viewBinding.layoutFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whatever the registration screen produces comes back to onRegisterResult as a
                // RegisterResultEvent.
                startActivity(new Intent(LoginDH193Activity.this, RegisterDH19Activity.class));
            }
        });

        viewBinding.layoutSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 对应选择的是否同意
                mFlagIsCheck = !mFlagIsCheck;
                // 图标的切换
                viewBinding.imageIcon.setImageResource(mFlagIsCheck ? R.mipmap.check_on : R.mipmap.check_off);
            }
        });

        viewBinding.textFirst.setOnClickListener(view -> onUserAgreementClick(view));
        viewBinding.textSecond.setOnClickListener(view -> onPrivacyPolicyClick(view));

        //登陆
        viewBinding.textTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order (account, then password, then agreement), and the first
                // failure shows its toast and returns before any dialog is shown.
                if (TextUtils.isEmpty(viewBinding.editAccount.getText().toString())) {
                    Toast.makeText(MyApplication.getContext(), emptyNameMessage, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(viewBinding.editPassword.getText().toString())) {
                    Toast.makeText(MyApplication.getContext(), emptyPasswordMessage, Toast.LENGTH_SHORT).show();
                    return;
                }

                // 验证是否同意协议
                if (!mFlagIsCheck) {
                    ToastUtils.showShort("你还未同意并勾选用户协议");
                    return;
                }
                DialogHelper.DialogBuilder builder = new DialogHelper.DialogBuilder();
                builder.setWidth(0.5f);
                // The dialog cannot be cancelled, so it stays up until onLoginResult dismisses it when
                // AutoLoginEvent arrives.
                builder.setCancelable(false);
                builder.setCanceledOnTouchOutside(false);
                builder.setProgressText("正在登陆...");
                builder.setProgressStyle(1);
                // The field is set before Login is called, and both run on the main thread where
                // onLoginResult is delivered, so the handler always sees this dialog.
                circleDialog = builder.show(getSupportFragmentManager());
                LoginInterface.Login(viewBinding.editAccount.getText().toString(), viewBinding.editPassword.getText().toString());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        adControl.showAd(viewBinding.layoutContainer, this);
    }
}
