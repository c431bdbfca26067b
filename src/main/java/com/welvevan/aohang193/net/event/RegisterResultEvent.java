/*
 * Holds a registration's name, password and message in public fields, which stay null until
 * setResult fills them.
 */
package com.welvevan.aohang193.net.event;

public class RegisterResultEvent {
    public String name ;
    public String password ;
    public String  msg;

    /**
     * Overwrites all three fields at once and returns this so calls can chain.
     */
    public RegisterResultEvent setResult(String name ,String password, String msg) {
        this.name = name;
        this.password = password;
        this.msg = msg;
        return this;
    }
}
