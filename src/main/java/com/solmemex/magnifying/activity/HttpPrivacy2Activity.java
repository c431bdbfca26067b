/*
 * Shows one web page chosen by an int "type" extra. The choices are the user agreement, the
 * privacy policy, the VIP agreement, the personal-information list, the SDK list, weather, the
 * app-record lookup, or a bundled asset page for any other value. startIntent puts the extra, and
 * initView reads it, sets the title and loads the page. Templated addresses get the app name, the
 * COMPANY_NAME meta-data and the KEFU_QQ meta-data filled into their three %s slots. The same
 * three values are given to page scripts through PrivacyJsBridge.
 */
package com.solmemex.magnifying.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;

import com.solmemex.magnifying.R;
import com.solmemex.magnifying.databinding.ActivityPrivacyBinding;
import com.solmemex.magnifying.wiget.LollipopFixedWebView;

import app.util.AppUtils;

public class HttpPrivacy2Activity extends BaseActivity<ActivityPrivacyBinding> {
    /**
     * Stays USER_AGREEMENT when there is no intent.
     */
    private int type = USER_AGREEMENT;
    public static final int SDK_LIST = 1001;
    public static final int WEATHER = 1002;
    public static final int APP_RECORD = 1003;
    public static final int USER_AGREEMENT = 1;
    public static final int PRIVACY_POLICY = 2;
    public static final int PERSONAL_INFO_LIST = 3;
    /**
     * Static and not final, unlike the other addresses, so other code can assign a different
     * template before this activity opens.
     */
    public static  String  vipAgreementUrl = "http://privacy.vendor-c.example/vip_agreement.html?n=%s&gs=%s&qq=%s";
    private final String userAgreementUrl = "http://privacy.vendor-a.example/user_agreement.html?n=%s&gs=%s&qq=%s";
    private final String privacyPolicyUrl = "http://privacy.vendor-a.example/fangdajing.html?n=%s&gs=%s&qq=%s";
    /**
     * Loaded for any type value that matches no branch in initView.
     */
    private final String fileName = "file:///android_asset/user_agreement_and_privacy.html";
    private final String personalInfoUrl = "http://privacy.vendor-b.example/aitool_personal.html?n=%s&gs=%s&qq=%s";
    private final String sdkListUrl = "http://privacy.vendor-b.example/navigation_other_sdk.html?n=%s&gs=%s&qq=%s";
    /**
     * Loaded as it is, without formatting.
     */
    private final String weatherUrl = "https://map.baidu.com/weatherv4";


    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_privacy;
    }


    public static void startIntent(Context context, int type) {
        Intent intent = new Intent(context, HttpPrivacy2Activity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        if (getIntent() != null) {
            // A missing extra falls back to USER_AGREEMENT, not to the asset page.
            type = getIntent().getIntExtra("type", USER_AGREEMENT);
        }
        LollipopFixedWebView webView = findViewById(R.id.privacy_webview);
        WebSettings webSettings = webView.getSettings();
        // The bridge is registered before any page loads, so scripts can call it as soon as a page
        // runs.
        webView.addJavascriptInterface(new PrivacyJsBridge(this,
                AppUtils.getAppName(this),
                AppUtils.getMetaData(this, "COMPANY_NAME"),
                AppUtils.getMetaData(this, "KEFU_QQ")), "DuanZiObject");
        // JavaScript must be on for pages to reach the bridge.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Removes any interfaces registered under these three names; the bridge added above keeps
        // its own name.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        if (type == USER_AGREEMENT) {
            getCustomTitle("用户协议");
            // Values fill the slots in order: app name into n, company into gs, QQ into qq.
            webView.loadUrl(String.format(userAgreementUrl, AppUtils.getAppName(this), AppUtils.getMetaData(this, "COMPANY_NAME"), AppUtils.getMetaData(this, "KEFU_QQ")));

        } else if (type == PRIVACY_POLICY) {
            getCustomTitle("隐私政策");
            webView.loadUrl(String.format(privacyPolicyUrl, AppUtils.getAppName(this), AppUtils.getMetaData(this, "COMPANY_NAME"), AppUtils.getMetaData(this, "KEFU_QQ")));
        } else if (type == 123123) {
            getCustomTitle("会员服务协议");
            webView.loadUrl(String.format(vipAgreementUrl, AppUtils.getAppName(this), AppUtils.getMetaData(this, "COMPANY_NAME"), AppUtils.getMetaData(this, "KEFU_QQ")));
        } else if (type == PERSONAL_INFO_LIST) {
            getCustomTitle("个人信息收集清单");
            webView.loadUrl(String.format(personalInfoUrl, AppUtils.getAppName(this), AppUtils.getMetaData(this, "COMPANY_NAME"), AppUtils.getMetaData(this, "KEFU_QQ")));
        } else if (type == SDK_LIST) {
            getCustomTitle("第三方SDK共享清单");
            webView.loadUrl(String.format(sdkListUrl, AppUtils.getAppName(this), AppUtils.getMetaData(this, "COMPANY_NAME"), AppUtils.getMetaData(this, "KEFU_QQ")));
        } else if (type == WEATHER) {
            getCustomTitle("天气");
            webView.loadUrl(weatherUrl);
        }else if (type == APP_RECORD){
            getCustomTitle("app备案查询");
            webView.loadUrl("https://beian.miit.gov.cn");
        } else {
            getCustomTitle("用户协议和隐私政策");
            webView.loadUrl(fileName);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        adControl.showBannerAd(viewBinding.bannerContainer, this);

    }

    // Exposed to the loaded pages as "DuanZiObject"
    public static class PrivacyJsBridge {
        public String appName;
        public String kefuQq;
        public String company;

        /**
         * The three strings are captured once here, and the getters below return them unchanged.
         */
        public PrivacyJsBridge(Context context, String appName, String company, String kefuQq) {
            this.appName = appName;
            this.kefuQq = kefuQq;
            this.company = company;
        }

        /**
         * Only methods carrying this annotation can be called from page JavaScript on current
         * Android versions.
         */
        @JavascriptInterface
        public String getAppName() {
            return appName;
        }

        @JavascriptInterface
        public String getCompany() {
            return company;
        }

        @JavascriptInterface
        public String getKefuQQ() {
            return kefuQq;
        }
    }

}
