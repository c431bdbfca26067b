/*
 * The two in-app payment channels an order can be placed with.
 */
package com.welvevan.aohang193.net.constants;

public enum PayTypeEnum {
    WXPAY_APP,
    ALIPAY_APP
}
