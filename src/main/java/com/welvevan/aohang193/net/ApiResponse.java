/*
 * Base reply type for every server call; HttpUtils fills its public code and message fields on
 * failure.
 */
package com.welvevan.aohang193.net;

/**
 * Reply of the server: code 0 means success, otherwise message says what went wrong.
 */
public class ApiResponse {

    public int code;
    public String message;

    public boolean success() {
        return code == 0;
    }

    public String getMessage() {
        return message;
    }
}
