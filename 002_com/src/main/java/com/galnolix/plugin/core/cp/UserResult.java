/*
 * Carries the outcome of a login to the game as a mutable bean that the caller fills through the
 * setters and the game reads back through the getters. The result message can be set but has no
 * getter, and the timestamp, birthday and extra param can be read but have no setters, so only
 * code that writes the fields directly can fill those three.
 */
package com.galnolix.plugin.core.cp;

/**
 * A login result for the game: code 1 with the small account's id and tokens, or -1.
 */
public class UserResult {
    private int resultCode;
    private String resultMsg;
    private String userId;
    private String token;
    private String auth;
    /**
     * Holds 0 until setAgeStatus is called, the default of an unset int field.
     */
    private int ageStatus;
    private String timeStamp;
    private String birthday;
    private String extra_param;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public int getAgeStatus() {
        return ageStatus;
    }

    public void setAgeStatus(int ageStatus) {
        this.ageStatus = ageStatus;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getExtra_param() {
        return extra_param;
    }
}
