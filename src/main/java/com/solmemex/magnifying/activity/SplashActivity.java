/*
 * Splash screen that waits for privacy consent, then starts login or config loading, analytics,
 * the ad SDK and maps, and finally opens MainActivity. All navigation goes through handler: any
 * message calls startActivity. Message 2 is a 7-second fallback; message 1 is a 1-second delay
 * once ads finish, fail or are skipped. isOnStop, isToMain and isClickAd tie this to the
 * lifecycle, so a jump due while the screen is stopped, for instance after an ad click leaves the
 * app, happens on the next onResume.
 */
package com.solmemex.magnifying.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.welvevan.aohang193.net.CacheUtils;
import com.welvevan.aohang193.net.InterfaceManager.LoginInterface;
import com.solmemex.magnifying.MyApplication;
import com.solmemex.magnifying.R;
import com.solmemex.magnifying.databinding.ActivityWelcomeBinding;

import lib.ads.core.AppConfig;
import lib.ads.core.listener.AdListener;
import lib.ads.core.manager.AdSdk;
import app.dialog.PrivacyDialog;
import app.util.AppUtils;
import app.util.PrefsHelper;

import java.util.concurrent.atomic.AtomicBoolean;

public class SplashActivity extends BaseActivity<ActivityWelcomeBinding> implements View.OnClickListener {

    /**
     * Stops initAds from starting a second SDK thread while one is running; the worker thread
     * clears it.
     */
    private AtomicBoolean isLoading = new AtomicBoolean(false);
    private PrivacyDialog privacyPolicyDialog;
    /**
     * Failures 1 to 3 each reload the splash ad, and the fourth moves on to the main screen.
     */
    private int failCount;
    private boolean isClickAd = false, isOnStop = false, isToMain = false;

    /**
     * Bound to the main looper so the jump runs on the UI thread; the message's what value is
     * ignored here.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            startActivity();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, so this runs ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        // Until the flag is stored, initAll waits for the user to agree in the dialog.
        boolean isRead = (boolean) PrefsHelper.get("isReadPrivacy", false);
        // 检查隐私协议是否已经同意
        if (!isRead) {
            showPrivacyDialog(); // 展示隐私权政策对话框
        } else {
            initAll();
        }
    }

    private void initAll() {
        autoLogin();

        // If no ad is shown within 7 seconds the main screen opens anyway; onAdShown cancels this.
        handler.sendEmptyMessageDelayed(2, 7000); // 超时后跳转主界面

        initUmeng();
        // 初始化广告
        initAds();

        MyApplication.getContext().initMaps();
    }

    private String initUmeng() {
        String channel = AppUtils.getMetaData(this, "UMENG_CHANNEL");
        // The channel read here is then used as the meta-data key for the channel passed to init;
        // a "360" value is looked up as "c360".
        if ("360".equals(channel)) {
            channel = "c360";
        }
        //默认不收集
        // 禁用 IMEI 收集
        UMConfigure.enableImeiCollection(false);
        // 禁用 IMSI 收集
        UMConfigure.enableImsiCollection(false);
        // 禁用 ICCID 收集
        UMConfigure.enableIccidCollection(false);
        UMConfigure.init(this, AppUtils.getMetaData(this, "UMENG_APPKEY"), AppUtils.getMetaData(this, channel), UMConfigure.DEVICE_TYPE_PHONE, null);
        // 使用自动模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        return channel;
    }

    private void autoLogin() {
        String username = CacheUtils.getUserPassword().getUserName();
        // No cached user name means no saved login, so only configs are loaded; otherwise the
        // cached credentials log in again.
        if (TextUtils.isEmpty(username)) {
            LoginInterface.loadConfigs(); // 加载配置
        } else {
            LoginInterface.Login(CacheUtils.getUserPassword().getUserName(), CacheUtils.getUserPassword().getPassword());
        }
    }



    /**
     * 显示隐私权政策对话框
     */
    private void showPrivacyDialog() {
        // The dialog is built once and reused; the isShowing check prevents showing it twice.
        if (privacyPolicyDialog == null) {
            privacyPolicyDialog = new PrivacyDialog(this);
            privacyPolicyDialog.setListener(new PrivacyDialog.PrivacyListener() {
                @Override
                public void onAgree() {
                    initAll();
                    // The flag is written only on agreement, so declining, which finishes the
                    // activity, brings the dialog back on the next launch.
                    PrefsHelper.put("isReadPrivacy", true);
                }

                @Override
                public void onDecline() {
                    finish(); // 用户拒绝时退出应用
                }
            });
        }
        if (privacyPolicyDialog.isShowing()) return; // 如果对话框已显示，无需重复显示
        privacyPolicyDialog.show();
    }


    /**
     * 初始化广告
     */
    private void initAds() {
        if (isLoading.get()) return;
        isLoading.set(true);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false); // 初始化崩溃报告
        // SDK setup runs off the main thread; the choice between showing the ad and skipping it is
        // posted back to the UI thread.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                AdSdk.initSdk(SplashActivity.this, "appstore", "MAP_VR"); // 初始化 SDK
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (AdSdk.isAdReady()) {
                            adControl.loadSplashAd(SplashActivity.this, viewBinding.headerLayout, null, listener); // 如果广告准备好，开始广告
                        } else {
                            jumpDelay(); // 否则跳过广告
                        }
                    }
                });
                isLoading.set(false);
            }
        });
        t.start();
    }

    /**
     * 启动主界面
     */
    private void startActivity() {
        // Set before the isOnStop check, so a jump blocked while stopped is retried by onResume.
        isToMain = true;
        if (isOnStop) return;
        startActivity(new Intent(SplashActivity.this, MainActivity.class)); // 启动主活动
        finish(); // 结束启动页
    }

    @Override
    public void onResume() {
        super.onResume();
        isOnStop = false;
        if (isToMain) {
            startActivity(); // 如果准备跳到主界面，直接启动主界面
        } else if (isClickAd) {
            // Returning after an ad click schedules the 1-second jump.
            jumpDelay(); // 如果点击广告，延迟后跳转
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isOnStop = true; // 标记活动为停止状态
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_welcome;
    }

    @Override
    public void onBackPressed() {
        // The back key is ignored, so the splash can only be left by a jump or by declining
        // privacy.
        return; // 禁用返回键
    }

    @Override
    public void onClick(View v) {
    }

    public AdListener listener = new AdListener() {
        @Override
        public void onAdFailed(String error) {
            failCount++;
            if (failCount > 3) {
                jumpDelay(); // 如果失败次数超过3次，跳过广告
            } else {
                // The reload happens only while the activity is still alive.
                if (null != adControl && !isFinishing() && !isDestroyed()) {
                    adControl.loadSplashAd(SplashActivity.this, viewBinding.headerLayout, null, listener);
                }
            }
        }

        @Override
        public void onAdClick() {
            Log.i("RSplashActivity", "onAdClick");
            isClickAd = true; // 标记广告被点击
        }

        @Override
        public void onAdFinished() {
            // Without a click the jump comes after 1 second; after a click a 7-second fallback is
            // set instead, and onResume also schedules the jump when the user returns.
            if (!isClickAd) {
                jumpWhenCanClick(); // 可以点击时跳转
            } else {
                handler.sendEmptyMessageDelayed(2, 7000); // 延迟跳转
            }
        }

        @Override
        public void onAdCountdown(long time) {
            // 广告倒计时
        }

        @Override
        public void onAdShown() {
            // Once an ad is shown, its own finish and failure callbacks drive navigation.
            handler.removeMessages(2); // 广告显示时移除跳转消息
        }
    };

    /**
     * 跳转前处理
     */
    private void jumpWhenCanClick() {
        jumpDelay(); // 跳转延迟
    }

    /**
     * 延迟跳转
     */
    private void jumpDelay() {
        // Copies the stored review flag into AppConfig before navigating.
        AppConfig.hasGivenReview = getSharedPreferences("userinfo", Context.MODE_PRIVATE).getBoolean("ISGiveHaoping", false); // 读取是否已好评

        // Removing a pending message 1 first restarts the delay, so repeated calls schedule one
        // jump; message 2 is left in place.
        handler.removeMessages(1); // 移除之前的跳转消息
        handler.sendEmptyMessageDelayed(1, 1000); // 延迟1秒跳转
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeMessages(1); // 移除消息队列
        handler.removeMessages(2);
        // Clears every pending message, 1 and 2 included, so no delayed jump can open MainActivity
        // after this screen is destroyed.
        handler.removeCallbacksAndMessages(null); // 移除所有消息
    }

    @Override
    public boolean isUserADControl() {
        return true; // 启用广告控制
    }
}
