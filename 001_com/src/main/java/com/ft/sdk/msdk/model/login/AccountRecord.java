package com.ft.sdk.msdk.model.login;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One account the device remembers: the name the player logs in with (account uname), the
 * server's user name (login uname) and the password.
 */
public class AccountRecord {
    private String accountUname = "";
    private String loginUname = "";
    private String password = "";

    public AccountRecord() {
    }

    public void setAccountUname(String accountUname) {
        this.accountUname = accountUname;
    }

    public void setLoginUname(String loginUname) {
        this.loginUname = loginUname;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAccount() {
        return accountUname;
    }

    public String getUsername() {
        return getAccount();
    }

    public String getLoginUname() {
        return loginUname;
    }

    public String getPassword() {
        return password;
    }

    public String toJsonString() {
        try {
            return new JSONObject().put("accountUname", accountUname).put("loginUname", loginUname)
                    .put("password", password).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    /** The record in a JSON text (the stored password's form); an empty one for other text. */
    public static AccountRecord fromJson(String json) {
        try {
            return fromJson(new JSONObject(json));
        } catch (JSONException e) {
            return new AccountRecord();
        }
    }

    public static AccountRecord fromJson(JSONObject json) {
        AccountRecord record = new AccountRecord();
        record.accountUname = json.optString("accountUname");
        record.loginUname = json.optString("loginUname");
        record.password = json.optString("password");
        return record;
    }
}
