/*
 * Request body for creating an order, naming the product, pay type, coupon code and remark.
 */
package com.welvevan.aohang193.net.common.dto;

import com.welvevan.aohang193.net.BaseDto;
import com.welvevan.aohang193.net.constants.PayTypeEnum;

public class CreateOrderDto extends BaseDto {

    public String productId;
    /**
     * Gson sends an enum by its constant name unless the enum says otherwise.
     */
    public PayTypeEnum payType;
    public String couponCode;
    public String remark;

    public CreateOrderDto(String productId, PayTypeEnum payType, String couponCode, String remark) {
        this.productId = productId;
        this.payType = payType;
        this.couponCode = couponCode;
        this.remark = remark;
    }
}
