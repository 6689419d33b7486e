/*
 * Persists login credentials in two private SharedPreferences files. One holds the remembered
 * account list as a single JSON string, and savaAccount and deleteAccount change it by read,
 * transform, serialise and write back. The other holds the last phone number and its token.
 * saveToken overwrites only the token there. addAccount and removeAccount are pure list transforms
 * that return a new list, so callers can also use them without touching storage.
 */
package com.galnolix.plugin.core.lib.game;

import android.content.Context;
import android.content.SharedPreferences;

import com.galnolix.plugin.core.lib.bean.JYWanAccount;
import com.galnolix.plugin.core.lib.bean.JYWanPhone;
import com.galnolix.plugin.core.lib.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理用户登录账号密码
 */

public class PlayerAccountManager {


    public static List<JYWanAccount> getAccountList(Context context) {

        // When nothing has been saved yet, this JSON is the empty string default from
        // getAccountJson, and GsonUtil decides what list that becomes.
        String json = getAccountJson(context);


        return GsonUtil.jsonToArray(json);
    }

    /**
     * Read-modify-write of the whole stored list, so two calls that overlap can lose one update.
     * The saved account becomes the first entry.
     */
    public static void savaAccount(Context context, JYWanAccount account) {


        List<JYWanAccount> list = getAccountList(context);

        //添加账号
        List<JYWanAccount> accounts = addAccount(list, account);

        String json = GsonUtil.beanToJSONString(accounts);

        saveAccountJson(context, json);
    }

    public static void deleteAccount(Context context, JYWanAccount delAccount) {


        List<JYWanAccount> list = getAccountList(context);

        //删除账号
        List<JYWanAccount> accounts = removeAccount(list, delAccount);

        String json = GsonUtil.beanToJSONString(accounts);

        saveAccountJson(context, json);
    }


    /**
     * Builds a new list with the given account first, followed by every existing entry whose
     * account name differs. This moves a re-saved account to the front instead of duplicating it.
     * Example: [a, b, c] plus b gives [b, a, c]. Matching uses equals on getAccount(), so it is
     * case-sensitive.
     */
    public static List<JYWanAccount> addAccount(List<JYWanAccount> accounts, JYWanAccount account) {

        List<JYWanAccount> list = new ArrayList<>();
        list.add(account);

        for (JYWanAccount xa : accounts) {
            if( ! xa.getAccount().equals(account.getAccount())){
                list.add(xa);
            }
        }

        return list;
    }

    /**
     * Returns a new list without any entry whose account name equals delAccount's. A null or empty
     * input gives an empty list. Example: [a, b, c] minus b gives [a, c]. The input list is left
     * unchanged.
     */
    public static List<JYWanAccount> removeAccount(List<JYWanAccount> accounts, JYWanAccount delAccount) {

        List<JYWanAccount> list = new ArrayList<>();

        if (accounts != null && accounts.size()>0) {
            for (JYWanAccount xa : accounts) {
                if( ! xa.getAccount().equals(delAccount.getAccount())){
                    list.add(xa);
                }
            }
        }

        return list;
    }

    private static void saveAccountJson(Context context, String json) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("JYWAN_ACCOUNT_LIST", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("AccountList", json);
        editor.apply();      // 异步提交
    }

    private static String getAccountJson(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("JYWAN_ACCOUNT_LIST", Context.MODE_PRIVATE);
        // Returns "" when no list was ever stored.
        return sharedPreferences.getString("AccountList", "");
    }


    /**
     * 保存手机号码与token
     */

    public static void savaPhone(Context context,  JYWanPhone phone) {
        // Phone and token go into the same file and the same apply() call, so they are written
        // together. saveToken later replaces only the token.
        SharedPreferences sharedPreferences = context.getSharedPreferences("JYWAN_LOGIN_PHONE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("jyWanPhone", phone.getPhone());
        editor.putString("jyWanPhone_token", phone.getToken());
        editor.apply();      //异步提交
    }

    public  static String getPhone(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("JYWAN_LOGIN_PHONE", Context.MODE_PRIVATE);
        return sharedPreferences.getString("jyWanPhone", "");
    }

    public  static String getPhoneToken(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("JYWAN_LOGIN_PHONE", Context.MODE_PRIVATE);
        return sharedPreferences.getString("jyWanPhone_token", "");
    }


    /**
     * Leaves the stored phone number as it is. getPhoneToken reads this value back from the same
     * key that savaPhone uses.
     */
    public  static void saveToken(Context context,String token) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("JYWAN_LOGIN_PHONE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("jyWanPhone_token",token);
        editor.apply();      // 异步提交
    }



}
