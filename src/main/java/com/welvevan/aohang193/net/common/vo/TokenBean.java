/*
 * Carries a single public access_token string and nothing else.
 */
package com.welvevan.aohang193.net.common.vo;

public class TokenBean {

    public String access_token;
}
