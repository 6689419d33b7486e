/*
 * Passes each lifecycle call of the game's activity to the FT SDK's single instance, one method to
 * one call. onCreate hands over the activity as the SDK's context, and Android calls onCreate
 * before the other lifecycle methods. The other methods drop the Activity argument, and
 * onActivityResult passes on only its codes and data.
 */
package com.quicksdk.apiadapter.fengteng;

import android.app.Activity;
import android.content.Intent;

import com.ft.sdk.msdk.FTGameSDK;
import com.quicksdk.apiadapter.IActivityAdapter;

/** The channel's part of the game activity's lifecycle: passed on to the FT SDK. */
public class ActivityAdapter implements IActivityAdapter {
    public static String logTag = "fengteng";
    /**
     * Created with the class, so getInstance returns the same object every time without locking.
     */
    private static final ActivityAdapter INSTANCE = new ActivityAdapter();

    public static ActivityAdapter getInstance() {
        return INSTANCE;
    }

    @Override
    public void onCreate(Activity activity) {
        FTGameSDK.getInstance().setContext(activity);
    }

    @Override
    public void onStart(Activity activity) {
        FTGameSDK.getInstance().onStart();
    }

    @Override
    public void onRestart(Activity activity) {
        FTGameSDK.getInstance().onRestart();
    }

    @Override
    public void onResume(Activity activity) {
        FTGameSDK.getInstance().onResume();
    }

    @Override
    public void onPause(Activity activity) {
        FTGameSDK.getInstance().onPause();
    }

    @Override
    public void onStop(Activity activity) {
        FTGameSDK.getInstance().onStop();
    }

    @Override
    public void onDestroy(Activity activity) {
        FTGameSDK.getInstance().onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // This interface gives onNewIntent no Activity, so only the intent is passed on.
        FTGameSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        FTGameSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
