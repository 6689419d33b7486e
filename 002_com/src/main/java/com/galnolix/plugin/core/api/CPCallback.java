package com.galnolix.plugin.core.api;

import com.galnolix.plugin.core.cp.LogoutResult;
import com.galnolix.plugin.core.cp.UserResult;
import com.galnolix.plugin.core.lib.listener.OnLoginListener;
import com.galnolix.plugin.core.lib.listener.OnLogoutListener;
import com.galnolix.plugin.core.lib.pay.PayCallback;

/**
 * Hands results to the listeners the game registered with SDK007007Impl; a missing listener drops
 * the result.
 */
public class CPCallback {

    /** Also ends the "logging in" state (getLoginCallback clears it). */
    public static void onLoginCallback(UserResult userResult) {
        OnLoginListener listener = SDK007007Impl.getInstance().getLoginCallback();
        if (listener != null) {
            listener.onFinish(userResult);
        }
    }

    public static void onLogoutListener(LogoutResult logoutResult) {
        OnLogoutListener listener = SDK007007Impl.getInstance().getOnLogoutListener();
        if (listener != null) {
            listener.onLogoutResult(logoutResult);
        }
    }

    public static PayCallback onPayCallback() {
        return SDK007007Impl.getInstance().getPayCallback();
    }
}
