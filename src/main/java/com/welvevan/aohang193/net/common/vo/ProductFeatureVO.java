/*
 * Has getters only and is filled from parsed JSON, so fields left out keep Java defaults: an empty
 * object has no amount limit and no time limit, and the tests show it as a lifetime tier.
 */
package com.welvevan.aohang193.net.common.vo;

import com.welvevan.aohang193.net.constants.ExpireUnitEnum;

/**
 * What a product gives of one feature: a number of uses (amountDesc tells it) and/or a time span
 * of expireLength expireUnits; with neither limit it is for life.
 */
public class ProductFeatureVO {

    private boolean limitAmount;
    private String amountDesc;
    private boolean limitExpireTime;
    /**
     * Read only when limitExpireTime is true; in the tests 3 MONTH gets a title of its own, while
     * 7 DAY is built from the length followed by the unit's desc.
     */
    private int expireLength;
    private ExpireUnitEnum expireUnit;

    public boolean isLimitAmount() {
        return limitAmount;
    }

    public String getAmountDesc() {
        return amountDesc;
    }

    public boolean isLimitExpireTime() {
        return limitExpireTime;
    }

    public int getExpireLength() {
        return expireLength;
    }

    public ExpireUnitEnum getExpireUnit() {
        return expireUnit;
    }
}
