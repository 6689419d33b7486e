/*
 * Declares the plug-in core's calls, reached through the static getInstance. Setup takes an
 * Application in init and an Activity with a listener in initSDK. Login, pay, exit and logout
 * report through the listeners passed in or set beforehand. The game reports its account and
 * created roles with string maps. The CP main activity can be set by class or package name and
 * read back as an Intent, and the activity's lifecycle, activity results and permission results
 * are forwarded to the core.
 */
package com.galnolix.plugin.core.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.galnolix.plugin.core.lib.listener.OnExitListener;
import com.galnolix.plugin.core.lib.listener.OnInitListener;
import com.galnolix.plugin.core.lib.listener.OnLoginListener;
import com.galnolix.plugin.core.lib.listener.OnLogoutListener;
import com.galnolix.plugin.core.lib.pay.PayCallback;

import java.util.Map;

/**
 * The core API of the plug-in; getInstance returns its one implementation, SDK007007Impl.
 */
public abstract class SDK007 {

    /**
     * Callers use the abstract type, and the single instance always comes from SDK007007Impl.
     */
    public static SDK007 getInstance() {
        return SDK007007Impl.getInstance();
    }

    public abstract void init(Application application);

    public abstract void initSDK(Activity context, OnInitListener listener);

    public abstract void login(OnLoginListener loginCallback);

    public abstract void pay(Map<String, String> payInfos, PayCallback payCallback);

    public abstract void exit(OnExitListener exitListener);

    public abstract void setOnLogoutListener(OnLogoutListener onLogoutListener);

    public abstract void logout();

    public abstract void setGameAccount(Map<String, String> userInfo);

    public abstract void roleCreate(Map<String, String> roleInfo);

    public abstract void setCPMainActivity(Class<?> activity);

    public abstract void setCPMainActivity(String packageName);

    public abstract Intent getCPMainActivity();

    /**
     * The game's activity forwards its lifecycle calls here.
     */
    public abstract void onResume();

    public abstract void onPause();

    public abstract void onStart();

    public abstract void onStop();

    public abstract void onDestroy();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    public abstract Context getContext();

    public abstract Activity getActivity();
}
