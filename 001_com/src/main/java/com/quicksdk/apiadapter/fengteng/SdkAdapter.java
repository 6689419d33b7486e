/*
 * Connects QuickSDK's init and exit calls to the FTGameSDK. init first registers a back-to-login
 * listener that reports a logout through UserAdapter, then starts initialization with the
 * configured appkey. exit asks the channel SDK to exit. Channel results come back through
 * listeners and are passed to QuickSDK's init and exit notifiers; with no notifier registered they
 * are only logged. Exceptions thrown while starting a call go to ExCollector and become failure
 * callbacks.
 */
package com.quicksdk.apiadapter.fengteng;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.ft.sdk.msdk.FTGameSDK;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SdkAdapter implements ISdkAdapter {
    private static String logTag = ActivityAdapter.logTag;
    /**
     * Never changed here, so isShowExitDialog always returns true.
     */
    private boolean showExitDialog = true;

    public static SdkAdapter getInstance() {
        return AdapterHolder.instance;
    }

    /**
     * Renders the stack trace into a string so it reaches logcat under this tag, between begin and
     * end markers; PayAdapter uses it too.
     */
    public static void printThrowableInfo(Throwable t) {
        Log.e(logTag, "====printThrowableInfo begin====");
        StringWriter error = new StringWriter();
        PrintWriter writer = new PrintWriter(error);
        t.printStackTrace(writer);
        Log.e(logTag, error.toString());
        Log.e(logTag, "====printThrowableInfo end====");
    }

    public void initSuccessed() {
        Log.d(logTag, "init successed");
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            QuickSDK.getInstance().getInitNotifier().onSuccess();
        }
    }

    /**
     * A null message is sent as an empty string, with an empty second argument.
     */
    public void initFailed(String errorMsg) {
        Log.e(logTag, "init failed:" + errorMsg);
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            QuickSDK.getInstance().getInitNotifier()
                    .onFailed(errorMsg == null ? "" : errorMsg, "");
        }
    }

    /**
     * Passes the raw exception message, which may be null.
     */
    public void initFailed(Throwable t) {
        Log.e(logTag, "init failed");
        printThrowableInfo(t);
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            QuickSDK.getInstance().getInitNotifier()
                    .onFailed(t.getMessage(), "");
        }
    }

    public void exitSuccessed() {
        Log.d(logTag, "exit successed");
        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier().onSuccess();
        }
    }

    public void exitFailed(String msg) {
        Log.e(logTag, "exit failed :" + msg);
        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier()
                    .onFailed(msg == null ? "" : msg, "");
        }
    }

    public void exitFailed(Throwable t) {
        Log.e(logTag, "exit failed");
        printThrowableInfo(t);
        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier().onFailed(t.getMessage(), "");
        }
    }

    @Override
    public boolean isShowExitDialog() {
        return showExitDialog;

    }

    @Override
    public String getSdkSubVersion() {
        return "3";
    }

    @Override
    public void init(Activity activity) {
        Log.d(logTag, "init");

        try {
            // Registered before initialization starts; a back-to-login success counts as a logout,
            // and a failure is ignored.
            FTGameSDK.getInstance().setBackToLoginListener(new FTResultListener<Bundle>() {

                @Override
                public void onSuccess(Bundle result) {
                    UserAdapter.getInstance().logoutSuccessed();
                }

                @Override
                public void onFail(int errorCode, String errorMessage) {
                }
            });
            // Read from the QuickSDK app config and written to the debug log.
            String appkey = AppConfig.getInstance().getConfigValue("appkey");
            Log.d(logTag, "appkey=====" + appkey);
            FTGameSDK.getInstance().initSDK(activity, appkey, new FTResultListener<Bundle>() {
                @Override
                public void onSuccess(Bundle result) {
                    initSuccessed();
                }

                @Override
                public void onFail(int errorCode, String errorMessage) {
                    // Only the message is passed on, with a fixed prefix; the error code is
                    // dropped.
                    initFailed("初始化失败:" + errorMessage);
                }
            });
        } catch (Exception e) {
            // Covers only exceptions thrown while starting init; asynchronous failures arrive
            // through the listener's onFail.
            ExCollector.reportError(e, ExNode.INIT);
            initFailed(e);
        }
    }

    @Override
    public void checkUpdate(Activity activity) {
    }

    @Override
    public String getChannelSdkVersion() {
        // Fixed version string of the channel SDK.
        return "2.0.1";
    }

    @Override
    public void exit(Activity activity) {
        Log.d(logTag, "exit");
        try {
            FTGameSDK.getInstance().exit(activity, new FTResultListener<Bundle>() {
                @Override
                public void onSuccess(Bundle result) {
                    exitSuccessed();
                }

                // A failed channel exit sends no callback, so the exit notifier hears nothing in
                // that case.
                @Override
                public void onFail(int errorCode, String errorMessage) {

                }
            });

        } catch (Exception e) {
            // Only exceptions thrown while starting the exit reach this path.
            ExCollector.reportError(e, ExNode.EXIT);
            exitFailed(e);
        }
    }

    /**
     * The instance is created once, when getInstance first loads this holder class.
     */
    private static class AdapterHolder {
        static SdkAdapter instance = new SdkAdapter();
    }

}
