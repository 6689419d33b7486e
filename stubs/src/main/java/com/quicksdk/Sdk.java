package com.quicksdk;

import android.app.Activity;
import android.content.Intent;

import com.quicksdk.utility.AppConfig;

/** Stand-in for QuickSDK (not served): init and exit through the channel, and the lifecycle. */
public final class Sdk {
    private static final Sdk INSTANCE = new Sdk();

    public static Sdk getInstance() {
        return INSTANCE;
    }

    public void onCreate(Activity activity) {
        Channel.activity().onCreate(activity);
    }

    /**
     * The product key is ignored. Only the code is stored before init goes straight to the channel
     * adapter.
     */
    public void init(Activity activity, String productCode, String productKey) {
        AppConfig.getInstance().setProductCode(productCode);
        Channel.sdk().init(activity);
    }

    public void exit(Activity activity) {
        Channel.sdk().exit(activity);
    }

    public void onStart(Activity activity) {
        Channel.activity().onStart(activity);
    }

    public void onRestart(Activity activity) {
        Channel.activity().onRestart(activity);
    }

    public void onResume(Activity activity) {
        Channel.activity().onResume(activity);
    }

    public void onPause(Activity activity) {
        Channel.activity().onPause(activity);
    }

    public void onStop(Activity activity) {
        Channel.activity().onStop(activity);
    }

    public void onDestroy(Activity activity) {
        Channel.activity().onDestroy(activity);
    }

    public void onNewIntent(Intent intent) {
        Channel.activity().onNewIntent(intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Channel.activity().onActivityResult(activity, requestCode, resultCode, data);
    }
}
