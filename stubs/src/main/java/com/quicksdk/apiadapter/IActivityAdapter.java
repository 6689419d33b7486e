package com.quicksdk.apiadapter;

import android.app.Activity;
import android.content.Intent;

/** Stand-in for QuickSDK (not served): the channel's receiver of the game activity's lifecycle. */
public interface IActivityAdapter {
    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
