package com.galnolix.plugin.core.lib.bean;

/**
 * The phone (or account) of the last login and its token, kept for auto login.
 */
public class JYWanPhone {
    private final String phone;
    private final String token;

    public JYWanPhone(String phone, String token) {
        this.phone = phone;
        this.token = token;
    }

    public String getPhone() {
        return phone;
    }

    public String getToken() {
        return token;
    }
}
