package com.quicksdk.apiadapter;

import android.app.Activity;

/** Stand-in for QuickSDK (not served): what a channel's adapter set gives for init and exit. */
public interface ISdkAdapter {
    boolean isShowExitDialog();

    String getSdkSubVersion();

    void init(Activity activity);

    void checkUpdate(Activity activity);

    String getChannelSdkVersion();

    void exit(Activity activity);
}
