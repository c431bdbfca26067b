/*
 * Immutable value describing a sign-in attempt: both fields are fixed in the constructor, so a
 * listener cannot change what other listeners receive.
 */
package com.welvevan.aohang193.net.event;

/**
 * Result of a sign-in; msg is the server's reason when it failed.
 */
public class AutoLoginEvent {

    private final boolean success;
    private final String msg;

    public AutoLoginEvent(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
