package com.quicksdk;

import android.app.Application;

/** Stand-in for QuickSDK's application base (QuickSDK is not served): a plain Application. */
public class QuickSdkApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
