/*
 * Request body that CommonApiService.login and register share, carrying the user name and password
 * as JSON fields.
 */
package com.welvevan.aohang193.net.common.dto;

import com.welvevan.aohang193.net.BaseDto;

/**
 * Name and password, for registering as well as for signing in.
 */
public class LoginDto extends BaseDto {

    public String userName;
    public String password;

    public LoginDto(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }
}
