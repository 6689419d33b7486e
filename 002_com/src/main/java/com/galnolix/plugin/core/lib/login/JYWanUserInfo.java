package com.galnolix.plugin.core.lib.login;

import android.content.Context;

import com.galnolix.plugin.core.lib.bean.UserInfo;
import com.galnolix.plugin.core.lib.utils.GsonUtil;

/**
 * Keeps the logged-in user (UserInfo) on the device.
 */
public class JYWanUserInfo extends UserInfo {

    public static void saveUserInfo(Context context, UserInfo userInfo) {
        context.getSharedPreferences("JYWAN_USER_INFO", Context.MODE_PRIVATE).edit()
                .putString("userInfo", GsonUtil.beanToJSONString(userInfo)).apply();
    }

    /** The saved user; an empty one (all fields null) before the first login. */
    public static JYWanUserInfo getUserInfo(Context context) {
        String json = context.getSharedPreferences("JYWAN_USER_INFO", Context.MODE_PRIVATE).getString("userInfo", "");
        JYWanUserInfo info = GsonUtil.parseJsonToBean(json, JYWanUserInfo.class);
        return info == null ? new JYWanUserInfo() : info;
    }
}
