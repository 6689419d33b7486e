package com.galnolix.plugin.core.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.galnolix.plugin.core.certificate.CertificateManager;

/**
 * The login and notice settings kept on the device (file "sdk007_settings").
 */
public class SharedPreferencesUtils {
    private static final SharedPreferencesUtils instance = new SharedPreferencesUtils();

    public static SharedPreferencesUtils getInstance() {
        return instance;
    }

    private SharedPreferences sp(Context context) {
        return context.getSharedPreferences("sdk007_settings", Context.MODE_PRIVATE);
    }

    public boolean getIsThreeLogin(Context context) {
        return sp(context).getBoolean("isThreeLogin", false);
    }

    /** On unless the player turned it off in the float panel. */
    public boolean getAutoLogin(Context context) {
        return sp(context).getBoolean("autoLogin", true);
    }

    public void setAutoLogin(Context context, boolean autoLogin) {
        sp(context).edit().putBoolean("autoLogin", autoLogin).apply();
    }

    public boolean getIsLogout(Context context) {
        return sp(context).getBoolean("isLogout", false);
    }

    public void setIsLogout(Context context, boolean isLogout) {
        sp(context).edit().putBoolean("isLogout", isLogout).apply();
    }

    /** 0 none yet, 1 account and password, 2 phone, 3 the 007 App. */
    public int getLastLoginType(Context context) {
        return sp(context).getInt("lastLoginType", 0);
    }

    public void setLastLoginType(Context context, int type) {
        sp(context).edit().putInt("lastLoginType", type).apply();
    }

    public boolean getIsRegisterBind(Context context, String account) {
        return sp(context).getBoolean("registerBind_" + account, false);
    }

    public void setIsRegisterBind(Context context, String account, boolean bind) {
        sp(context).edit().putBoolean("registerBind_" + account, bind).apply();
    }

    /** yyyyMMdd of the day the notice at url was last shown. */
    public String getShowNoticeDate(Context context, String url) {
        return sp(context).getString("noticeDate_" + url, "");
    }

    public void setShowNoticeDate(Context context, String url, String date) {
        sp(context).edit().putString("noticeDate_" + url, date).apply();
    }

    /** True when the player chose "not today" for the activity page at url, today. */
    public boolean getShowRebateActivities(Context context, String url) {
        return CertificateManager.getDate().equals(sp(context).getString("rebateHidden_" + url, ""));
    }

    public void setShowRebateActivities(Context context, String url, boolean notToday) {
        sp(context).edit().putString("rebateHidden_" + url, notToday ? CertificateManager.getDate() : "").apply();
    }
}
