package com.galnolix.plugin.core.data;

import java.util.List;

/**
 * A login in progress: its token, the server's user and the small accounts to choose from.
 */
public class LoginResult {
    private String token;
    private JYUserInfo userInfo;
    private List<SmallRole> lists;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public JYUserInfo getUserInfo() {
        return userInfo;
    }

    public void setJYUserInfo(JYUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public List<SmallRole> getLists() {
        return lists;
    }

    public void setLists(List<SmallRole> lists) {
        this.lists = lists;
    }
}
