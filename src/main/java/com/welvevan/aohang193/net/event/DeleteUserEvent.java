/*
 * Immutable value for an account deletion attempt: both fields are set once in the constructor and
 * have no setters.
 */
package com.welvevan.aohang193.net.event;

/**
 * Result of deleting the account; msg is the server's reason when it failed.
 */
public class DeleteUserEvent {

    private final boolean success;
    private final String msg;

    public DeleteUserEvent(boolean success, String msg) {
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
