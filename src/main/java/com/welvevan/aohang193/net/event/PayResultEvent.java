/*
 * Mutable event built by chaining setSuccess and setResult, each returning this; until they are
 * called, success stays false and result stays null.
 */
package com.welvevan.aohang193.net.event;

/**
 * Outcome of a paid order; result is the text shown when it did not succeed.
 */
public class PayResultEvent {

    private boolean success;
    private String result;

    public PayResultEvent setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public PayResultEvent setResult(String result) {
        this.result = result;
        return this;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getResult() {
        return result;
    }
}
