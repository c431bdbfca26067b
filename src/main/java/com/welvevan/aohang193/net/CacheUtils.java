/*
 * Keeps the account, the server's login data and location values in one private preferences file,
 * with a parsed copy of the login data in memory. init must run first, since every other method
 * reads prefs and would throw while it is null. Reads of login data go through getLoginData, which
 * hands out the one shared object; callers that change it must pass it to setLoginData to persist
 * it, as the net calls do.
 */
package com.welvevan.aohang193.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.welvevan.aohang193.net.common.vo.LoginVO;
import com.welvevan.aohang193.net.common.vo.UserFeatureVO;
import com.welvevan.aohang193.net.constants.FeatureEnum;

import java.util.List;

/**
 * The saved account, the login data the server gave (configs, bought features) and the last
 * location, kept in preferences across launches.
 */
public class CacheUtils {

    private static final Gson gson = new Gson();
    private static SharedPreferences prefs;
    private static LoginVO loginData;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("net_cache", Context.MODE_PRIVATE);
        // Gson returns null for a null string, so on first launch loginData stays null until
        // getLoginData fills it.
        loginData = gson.fromJson(prefs.getString("loginData", null), LoginVO.class);
    }

    public static class UserPassword {
        private final String userName;
        private final String password;

        UserPassword(String userName, String password) {
            this.userName = userName;
            this.password = password;
        }

        public String getUserName() {
            return userName;
        }

        public String getPassword() {
            return password;
        }
    }

    /**
     * The saved account; the name is empty when no one is signed in.
     */
    public static UserPassword getUserPassword() {
        return new UserPassword(prefs.getString("userName", ""), prefs.getString("password", ""));
    }

    public static void setUserPassword(String userName, String password) {
        prefs.edit().putString("userName", userName).putString("password", password).apply();
    }

    /**
     * Never null: before anything came from the server it is empty, so every config reads its
     * default and no feature is bought.
     */
    public static synchronized LoginVO getLoginData() {
        if (loginData == null) {
            // This fresh empty object is not written to preferences; only setLoginData persists.
            loginData = new LoginVO();
        }
        return loginData;
    }

    public static synchronized void setLoginData(LoginVO loginVO) {
        loginData = loginVO;
        // apply writes in the background, so the memory copy is current at once and the file
        // follows.
        prefs.edit().putString("loginData", gson.toJson(loginVO)).apply();
    }

    /**
     * True when the signed-in user has bought the feature and it has not expired.
     */
    public static boolean canUse(FeatureEnum feature) {
        List<UserFeatureVO> features = getLoginData().getUserFeatures();
        if (features != null) {
            for (UserFeatureVO userFeature : features) {
                // Features match by enum constant name, and an entry counts only if isValid also
                // holds.
                if (feature.name().equals(userFeature.getFeature()) && userFeature.isValid()) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isNeedPay() {
        return getLoginData().getConfigBoolean("needPay", false);
    }

    /**
     * How many times a paid feature may be used without VIP.
     */
    public static int getNumbers() {
        // Reads a string config: a missing key gives "0" and so 0, while a value that is not a
        // whole number throws NumberFormatException.
        return Integer.parseInt(getLoginData().getConfig("freeNumbers", "0"));
    }

    public static int getNumberFlag() {
        return Integer.parseInt(getLoginData().getConfig("numberFlag", "0"));
    }

    public static void setLongitude(String longitude) {
        prefs.edit().putString("longitude", longitude).apply();
    }

    public static void setLatitude(String latitude) {
        prefs.edit().putString("latitude", latitude).apply();
    }

    public static void setCity(String city) {
        prefs.edit().putString("city", city).apply();
    }

    /**
     * Forgets the account, its token and its features; the app configs stay.
     */
    public static void exitLogin() {
        prefs.edit().remove("userName").remove("password").apply();
        LoginVO visitor = new LoginVO();
        // Carries over only the configs, so the token and features are dropped and the HTTP
        // interceptor stops sending a token.
        visitor.setConfigs(getLoginData().getConfigs());
        setLoginData(visitor);
    }
}
