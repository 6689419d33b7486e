/*
 * Keeps each login value as a string under its own key in the private "ftgame_login" preferences.
 * A key that was never written reads back as "". Setters use apply, so the disk write is queued,
 * but reads later in the same process already see the new value.
 */
package com.ft.sdk.msdk.model.login;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logged-in state kept on the device: the login token (pay needs it, exit clears it), the
 * account and login names and the stored password (ZipString form).
 */
public class LoginDataConfig {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("ftgame_login", Context.MODE_PRIVATE);
    }

    /**
     * An unset key reads as "" rather than null, so callers test for an empty string.
     */
    private static String get(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    private static void set(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getLoginToken(Context context) {
        return get(context, "login_token");
    }

    /**
     * Each login overwrites the previous token; nothing here keeps older ones.
     */
    public static void setLoginToken(Context context, String token) {
        set(context, "login_token", token);
    }

    public static String getAccountUname(Context context) {
        return get(context, "account_uname");
    }

    public static void setAccountUname(Context context, String uname) {
        set(context, "account_uname", uname);
    }

    public static String getLoginUname(Context context) {
        return get(context, "login_uname");
    }

    public static void setLoginUname(Context context, String uname) {
        set(context, "login_uname", uname);
    }

    public static String getAccountPwd(Context context) {
        return get(context, "account_pwd");
    }

    /**
     * The value is stored as given; this class neither encodes nor checks it.
     */
    public static void setAccountPwd(Context context, String pwd) {
        set(context, "account_pwd", pwd);
    }
}
