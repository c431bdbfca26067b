/*
 * Time units for product durations, each carrying the text written after the length in a tier
 * title.
 */
package com.welvevan.aohang193.net.constants;

public enum ExpireUnitEnum {
    DAY("天"),
    MONTH("个月"),
    YEAR("年");

    private final String desc;

    ExpireUnitEnum(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
