/*
 * Holds seven views of the payment screen as final fields set once by the concrete subclass. They
 * are a product list container, two hint labels, and two pairs of payment buttons, one plain and
 * one behind an agreement hint.
 */
package com.solmemex.magnifying.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of activity_pay.xml that the screen uses.
 */
public abstract class ActivityPayBinding extends ViewDataBinding {
    @NonNull
    public final TextView agreePayTypeHint;

    @NonNull
    public final TextView btnAgreeAlipay;

    @NonNull
    public final TextView btnAgreeWxPay;

    @NonNull
    public final TextView btnAlipay;

    @NonNull
    public final TextView btnWxPay;

    @NonNull
    public final LinearLayout layoutProducts;

    @NonNull
    public final TextView payTypeHint;

    /**
     * Six of the parameters are TextViews, so the compiler cannot catch a swap. The subclass
     * passes slot 5 as agreePayTypeHint, slot 3 as btnWxPay and slot 1 as layoutProducts.
     */
    protected ActivityPayBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView agreePayTypeHint,
            TextView btnAgreeAlipay,
            TextView btnAgreeWxPay,
            TextView btnAlipay,
            TextView btnWxPay,
            LinearLayout layoutProducts,
            TextView payTypeHint) {
        super(_bindingComponent, _root, _localFieldCount);
        this.agreePayTypeHint = agreePayTypeHint;
        this.btnAgreeAlipay = btnAgreeAlipay;
        this.btnAgreeWxPay = btnAgreeWxPay;
        this.btnAlipay = btnAlipay;
        this.btnWxPay = btnWxPay;
        this.layoutProducts = layoutProducts;
        this.payTypeHint = payTypeHint;
    }
}
