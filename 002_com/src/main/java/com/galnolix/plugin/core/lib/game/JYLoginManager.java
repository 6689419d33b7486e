/*
 * Holds the current login session in static fields. One LoginResult carries the main token, the
 * user info and the sub-account list, and a separate string holds the sub-account token. Setting
 * the login token also saves it to preferences through PlayerAccountManager. For that call,
 * SDK007's current activity serves as the Context.
 */
package com.galnolix.plugin.core.lib.game;

import android.text.TextUtils;

import com.galnolix.plugin.core.api.SDK007;
import com.galnolix.plugin.core.data.JYUserInfo;
import com.galnolix.plugin.core.data.LoginResult;
import com.galnolix.plugin.core.data.SmallRole;

import java.util.List;

/**
 * 提供登录信息管理
 */
public class JYLoginManager {

    /**
     * 手机/账号登录的 token、用户信息与小号列表
     */
    private static LoginResult loginResult=new LoginResult();

    public static LoginResult getLoginResult() {
        return loginResult;
    }

    public static String getLoginToken() {
        return loginResult.getToken();
    }

    /**
     * Updates the in-memory token first, then writes it under the phone-login preference key, so
     * getPhoneToken returns this token later.
     */
    public static void setLoginToken(String token) {
        loginResult.setToken(token);
        PlayerAccountManager.saveToken(SDK007.getInstance().getActivity(),token);
    }

    public static JYUserInfo getUserInfo(){
        return loginResult.getUserInfo();
    }

    public static void setUserInfo(JYUserInfo userInfo){
        loginResult.setJYUserInfo(userInfo);
    }

    public static List<SmallRole> getSmallList(){
        return loginResult.getLists();
    }

    public static void setSmallList(List<SmallRole> lists){
        loginResult.setLists(lists);
    }
    /**
     * 小号 token
     */
    private static String smallToken;

    public static void setSmallToken(String token){
        smallToken = token;
    }
    /**
     * Returns "" rather than null when no sub-account token has been set or it is empty, so
     * callers can concatenate or compare it directly.
     */
    public static String getSmallToken(){
        return  TextUtils.isEmpty(smallToken)? "" : smallToken;
    }

}
