/*
 * Server reply plus a typed payload in data, parsed by Gson.
 */
package com.welvevan.aohang193.net;

public class DataResponse<T> extends ApiResponse {

    public T data;

    public T getData() {
        return data;
    }
}
