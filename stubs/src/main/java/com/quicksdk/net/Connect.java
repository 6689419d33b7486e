package com.quicksdk.net;

import android.app.Activity;
import android.text.TextUtils;

import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;

/**
 * Stand-in for QuickSDK's sign-in check (a sign-in service, not rebuilt): it accepts the channel's
 * token as it comes and gives the user a channel UID made from that token, filling the same
 * UserInfo it was handed. An empty token fails.
 */
public final class Connect {
    private static final Connect INSTANCE = new Connect();

    public static Connect getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity, UserInfo userInfo, LoginNotifier notifier) {
        if (TextUtils.isEmpty(userInfo.getToken())) {
            notifier.onFailed("empty channel token", "");
            return;
        }
        userInfo.setUID("q" + Integer.toHexString(userInfo.getToken().hashCode()));
        notifier.onSuccess(userInfo);
    }
}
