/*
 * Read-only view of a server order: its number, its PayStatusEnum state and the payment
 * parameters, which have getters but no setters, so only reflection-based parsing fills them.
 */
package com.welvevan.aohang193.net.common.vo;

import com.welvevan.aohang193.net.constants.PayStatusEnum;

import java.util.Map;

/**
 * An order on the server. payParams carries what the payment app needs to pay it.
 */
public class OrderVO {

    private String orderNo;
    private PayStatusEnum payStatus;
    private Map<String, String> payParams;

    public String getOrderNo() {
        return orderNo;
    }

    public PayStatusEnum getPayStatus() {
        return payStatus;
    }

    public Map<String, String> getPayParams() {
        return payParams;
    }
}
