package com.galnolix.plugin.bridge;

import android.os.Bundle;

/**
 * What the host implements: the plug-in reports each result here. Codes: 1 success, -1 failure.
 */
public interface SDKInterface {
    void initSuccess();

    void initFail();

    void loginResult(int code, String msg, Bundle data);

    void logoutResult(int code, String msg);

    void payResult(int code, String msg, Bundle data);

    void exitResult(int code);
}
