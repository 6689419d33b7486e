package com.galnolix.plugin.core.data;

/**
 * A login's token, and the 007 App's token when the App authorised it.
 */
public class JYWanToken {
    private String token;
    private String hezi_token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getHezi_token() {
        return hezi_token;
    }

    public void setHezi_token(String hezi_token) {
        this.hezi_token = hezi_token;
    }
}
