package com.galnolix.plugin.core.data;

/**
 * The server's user (user/userInfo). age_status: "0" needs real-name verification, "3" may not play.
 */
public class JYUserInfo {
    private String phone;
    private String account;
    private String user_id;
    private String age_status;

    public String getPhone() {
        return phone;
    }

    public String getAccount() {
        return account;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getAge_status() {
        return age_status;
    }
}
