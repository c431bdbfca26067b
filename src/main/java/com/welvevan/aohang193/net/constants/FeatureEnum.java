/*
 * A single feature, MAP_VR, which the tests check through CacheUtils.canUse.
 */
package com.welvevan.aohang193.net.constants;

/**
 * Features sold on the VIP page; the server names them by these constants.
 */
public enum FeatureEnum {
    MAP_VR
}
