/*
 * Declares the calls a game makes on the SDK. Account and pay actions report to an
 * FTResultListener. Role updates are passed as string maps with no callback. The game forwards its
 * Activity lifecycle, intent, result and permission callbacks. setContext hands over a new
 * Context.
 */
package com.ft.sdk.msdk.api;

import android.content.Context;
import android.content.Intent;

import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.pay.MPayInfo;

import java.util.HashMap;

/**
 * What the game calls on the SDK: the facade (BaseFTGameApi) and each platform (Platform and its
 * subclasses) answer all of it.
 */
public interface FTGameSDKInterface {
    void login(Context context, FTResultListener listener);

    void changeAccount(Context context, FTResultListener listener);

    void pay(Context context, MPayInfo payInfo, FTResultListener listener);

    void exit(Context context, FTResultListener listener);

    /**
     * Stores a listener for account events that the platform starts itself rather than the game,
     * instead of performing an action.
     */
    void setSwitchAccountListener(FTResultListener listener);

    void setBackToLoginListener(FTResultListener listener);

    /**
     * This and the next three role calls take a string map and return nothing to the caller.
     */
    void enterGameInfo(HashMap<String, String> info);

    void createRoleInfo(HashMap<String, String> info);

    void upgradeRoleInfo(HashMap<String, String> info);

    void fixRoleNameInfo(HashMap<String, String> info);

    void showWebDialog(String url);

    void showPersonalDialog(Context context);

    /**
     * The lifecycle methods mirror the Activity callbacks of the same names, which the game
     * forwards.
     */
    void onStart();

    void onResume();

    void onRestart();

    void onPause();

    void onStop();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void setContext(Context context);
}
