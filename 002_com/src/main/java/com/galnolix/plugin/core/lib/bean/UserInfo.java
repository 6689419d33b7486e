package com.galnolix.plugin.core.lib.bean;

/**
 * The logged-in user as the device keeps it: the account, its token and the chosen small account.
 */
public class UserInfo {
    public String account;
    public String token;
    public String user_id;
    public String small_id;
    public String nickname;
    public String phone;

    public String getAccount() {
        return account;
    }

    public String getSmall_id() {
        return small_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }
}
