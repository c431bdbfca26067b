/*
 * Shared constants: two integer codes and several string keys. Each key's value equals its own
 * constant name, except WXAPPID_KEY and disableAlipay_KEY, whose values differ from their names.
 */
package com.welvevan.aohang193.net.constants;

public class Constant {

    public static final int TOKEN_CODE = 900;
    public static final int REQUEST_GAP_CODE = 9000;

    public static final String IS_FIRST_NAVIGATION = "IS_FIRST_NAVIGATION";
    public static final String IS_FIRST_NAVIGATION_ADD = "IS_FIRST_NAVIGATION_ADD";

    public static final String IS_FIRST_NAVIGATIONTool12 = "IS_FIRST_NAVIGATIONTool12";
    public static final String IS_FIRST_NAVIGATION_ADDTool12 = "IS_FIRST_NAVIGATION_ADDTool12";

    public static final String WXAPPID_KEY = "wxappId";
    public static final String USE_TIME = "USE_TIME";
    public static final String disableAlipay_KEY = "disableAlipay";
}
