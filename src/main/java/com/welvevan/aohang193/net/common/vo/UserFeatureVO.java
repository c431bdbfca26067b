/*
 * A bought feature whose expiry, in epoch milliseconds, is compared with the device clock.
 */
package com.welvevan.aohang193.net.common.vo;

/**
 * A feature the user has bought; expireTime 0 means it never expires.
 */
public class UserFeatureVO {

    private String feature;
    private long expireTime;

    public String getFeature() {
        return feature;
    }

    /**
     * The comparison is strict, so an expiry exactly equal to now counts as expired.
     */
    public boolean isValid() {
        return expireTime == 0 || expireTime > System.currentTimeMillis();
    }
}
