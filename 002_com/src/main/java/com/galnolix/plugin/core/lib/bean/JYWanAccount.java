package com.galnolix.plugin.core.lib.bean;

/**
 * An account and password kept on the device for the next login.
 */
public class JYWanAccount {
    private String account;
    private String password;

    public JYWanAccount(String account, String password) {
        this.account = account;
        this.password = password;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }
}
