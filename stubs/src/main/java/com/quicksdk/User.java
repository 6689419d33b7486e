package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;

/** Stand-in for QuickSDK (not served): the user calls, handed to the channel's user adapter. */
public final class User {
    private static final User INSTANCE = new User();

    public static User getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity) {
        Channel.user().login(activity);
    }

    public void logout(Activity activity) {
        Channel.user().logout(activity);
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreate) {
        Channel.user().setGameRoleInfo(activity, roleInfo, isCreate);
    }
}
