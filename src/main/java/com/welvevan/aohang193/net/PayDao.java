/*
 * Sends a created order's pay request to WeChat through its SDK, using an activity and an API
 * object set beforehand on one shared instance.
 */
package com.welvevan.aohang193.net;

import android.app.Activity;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.welvevan.aohang193.net.common.vo.OrderVO;
import com.welvevan.aohang193.net.constants.PayTypeEnum;

import java.util.Map;

/**
 * Hands a created order to the payment app. The order stays unpaid on the server until the
 * payment goes through there; the pay screen learns the outcome by polling the order's status.
 */
public class PayDao {

    /**
     * One instance for the process, so the activity and api set by one caller are seen by all.
     */
    private static final PayDao instance = new PayDao();
    private Activity activity;
    private IWXAPI api;

    public static PayDao getInstance() {
        return instance;
    }

    public PayDao setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public PayDao setApi(IWXAPI api) {
        this.api = api;
        return this;
    }

    /**
     * WeChat gets the order's pay request through its SDK when it is installed. The app carries no
     * Alipay SDK, so an Alipay order is left for the user to pay elsewhere.
     */
    public void payOrder(OrderVO order, PayTypeEnum payType) {
        Map<String, String> params = order.getPayParams();
        // Any unmet condition, whether a non-WeChat pay type, an unset api or activity, no params
        // or no WeChat app, makes this return with nothing sent.
        if (payType == PayTypeEnum.WXPAY_APP && activity != null && api != null && params != null
                && api.isWXAppInstalled()) {
            PayReq req = new PayReq();
            // Each field comes from a params key; a missing key leaves that field null.
            req.appId = params.get("appId");
            req.partnerId = params.get("partnerId");
            req.prepayId = params.get("prepayId");
            req.nonceStr = params.get("nonceStr");
            req.timeStamp = params.get("timeStamp");
            req.packageValue = params.get("packageValue");
            req.sign = params.get("sign");
            api.sendReq(req);
        }
    }
}
