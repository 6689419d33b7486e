/*
 * Application class that adds nothing to QuickSdkApplication; onCreate only runs the parent's
 * setup.
 */
package com.galnolix.lib.channel.api;

import com.quicksdk.QuickSdkApplication;

public class SDKQuickApplication extends QuickSdkApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
