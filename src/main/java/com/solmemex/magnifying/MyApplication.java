/*
 * Application subclass that, on start, stores itself in a static field and measures the default
 * display into screenWidth and screenHeight. It then initializes preferences, shared components,
 * the StrictMode VM policy, UMConfigure pre-initialization, a cache and startup helpers, in that
 * order. It also keeps app-wide state reachable through getContext(): camera preview sizes, the
 * current PoiBean, a string map and a few static flags.
 */
package com.solmemex.magnifying;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.amap.api.maps.MapsInitializer;
import com.umeng.commonsdk.UMConfigure;
import com.welvevan.aohang193.net.CacheUtils;
import com.welvevan.aohang193.net.NetApplication;
import com.solmemex.magnifying.bean.PoiBean;

import vendor.base.core.common.ComponentInitializer;
import vendor.runtime.core.util.StartupHelper;
import app.util.AppUtils;
import app.util.PrefsHelper;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyApplication extends NetApplication {
    /**
     * Set in onCreate; null until then, so getContext() returns null if called earlier.
     */
    public static MyApplication instance;
    public List<Camera.Size> previewSizes;
    public int previewHeight;
    public int previewWidth;
    public static int screenWidth;
    public static int screenHeight;
    public PoiBean currentPoi;
    public Map<String, String> stringMap = new HashMap<>();
    /**
     * Returns the stored value whenever the key is present, even if that value is null; defaultVal
     * is used only for absent keys.
     */
    public String getStringOrDefault(String key, String defaultVal){
        return stringMap.containsKey(key)?stringMap.get(key):defaultVal;
    }
    public static BigDecimal brightness = new BigDecimal(90);
    public static MyApplication getContext() {
        return instance;
    }
    /**
     * Creates the PoiBean lazily on first call and then returns that same object, so callers share
     * one instance until currentPoi is replaced.
     */
    public PoiBean getPoiBean() {
        if (currentPoi == null) {
            currentPoi = new PoiBean();
        }
        return currentPoi;
    }
    public static boolean overlayHidden = false;
    public static boolean reopenToolsTab = false;
    /**
     * The privacy flags are set before initialize; any exception is printed and not rethrown.
     */
    public void initMaps(){
        try {
            MapsInitializer.updatePrivacyShow(this, true, true);
            MapsInitializer.updatePrivacyAgree(this, true);
            MapsInitializer.initialize(getApplicationContext());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Reads the isReadPrivacy preference, defaulting to false, and pre-initializes with the values
     * AppUtils.getMetaData returns for UMENG_APPKEY and UMENG_CHANNEL only while it is false.
     */
    public void initUmeng(){
        Boolean readPrivacy = (Boolean) PrefsHelper.get("isReadPrivacy", false);
        if (!readPrivacy) {//未同意隐私时预初始化
            UMConfigure.preInit(this, AppUtils.getMetaData(this, "UMENG_APPKEY"),
                    AppUtils.getMetaData(this, "UMENG_CHANNEL"));
        }
    }
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // PrefsHelper is initialized here, before initUmeng reads isReadPrivacy through it.
        PrefsHelper.init(this);
        ComponentInitializer.init(MyApplication.this);
        // 以空策略覆盖 VmPolicy，允许直接使用 file:// Uri
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.detectFileUriExposure();
        }
        // getContext() works here only because instance was assigned at the top of onCreate.
        getContext().initUmeng();
        CacheUtils.init(this);
        StartupHelper.init(this);
    }

}
