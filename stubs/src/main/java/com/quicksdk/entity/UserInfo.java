package com.quicksdk.entity;

/** Stand-in for QuickSDK (not served): the channel user that login hands to the game. */
public class UserInfo {
    private String uid;
    private String userName;
    private String token;
    private String age;
    private String realName;
    private String extra;

    public String getUID() {
        return uid;
    }

    public void setUID(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getExtra() {
        return extra;
    }
}
