/*
 * Immutable event describing the creation of an order; the tests subscribe to it on the default
 * EventBus and read getOrderNo to learn which order to settle or mark paid.
 */
package com.welvevan.aohang193.net.event;

/**
 * Result of placing an order: its number when it was created, else the server's reason.
 */
public class PayEvent {

    private final boolean succeed;
    private final String orderNo;
    private final String msg;

    public PayEvent(boolean succeed, String orderNo, String msg) {
        this.succeed = succeed;
        this.orderNo = orderNo;
        this.msg = msg;
    }

    public boolean isSucceed() {
        return succeed;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getMsg() {
        return msg;
    }
}
