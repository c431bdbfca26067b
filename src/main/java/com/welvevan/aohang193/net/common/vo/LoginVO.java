/*
 * Holds the sign-in answer, and getConfig and getConfigBoolean read configs with a fallback, so a
 * missing map or key never throws.
 */
package com.welvevan.aohang193.net.common.vo;

import java.util.List;
import java.util.Map;

/**
 * What signing in brings: the token, the app configs and the features the user has bought. A
 * visitor's copy holds the configs only.
 */
public class LoginVO {

    private String token;
    private Map<String, String> configs;
    private List<UserFeatureVO> userFeatures;

    public String getToken() {
        return token;
    }

    public Map<String, String> getConfigs() {
        return configs;
    }

    public void setConfigs(Map<String, String> configs) {
        this.configs = configs;
    }

    /**
     * Gives the default both when configs is null and when the key is absent, but a key present
     * with a null value gives null rather than the default.
     */
    public String getConfig(String key, String defaultValue) {
        return configs != null && configs.containsKey(key) ? configs.get(key) : defaultValue;
    }

    /**
     * Any value other than true, case ignored, parses to false, null included, so a default of
     * true only survives when the key is missing.
     */
    public boolean getConfigBoolean(String key, boolean defaultValue) {
        return Boolean.parseBoolean(getConfig(key, String.valueOf(defaultValue)));
    }

    public List<UserFeatureVO> getUserFeatures() {
        return userFeatures;
    }

    public void setUserFeatures(List<UserFeatureVO> userFeatures) {
        this.userFeatures = userFeatures;
    }
}
