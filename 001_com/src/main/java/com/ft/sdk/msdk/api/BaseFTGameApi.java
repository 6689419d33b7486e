/*
 * Front end that forwards game SDK calls to a platform implementation held in the static sdkapi.
 * initSDK stores the context, key and listener, loads the init parameters and game config, then
 * asks InitManager to initialize. On success InitResultListener starts SdkCore and goes to
 * platform init, either directly or through showSplash. initPlatformSDK picks GameSDK or the
 * subclass's getPlatform, starts the device-init report and applies any listeners stored earlier.
 * login, changeAccount and pay drop calls repeated within 500 ms and post the platform call to the
 * main thread; most other calls forward only when sdkapi exists.
 */
package com.ft.sdk.msdk.api;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ft.sdk.core.SdkCore;
import com.ft.sdk.http.api.ApiHttpManager;
import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.api.gamesdk.GameSDK;
import com.ft.sdk.msdk.model.SDKConstant;
import com.ft.sdk.msdk.model.init.InitParams;
import com.ft.sdk.msdk.model.init.SDKDataConfig;
import com.ft.sdk.msdk.model.login.LoginDataConfig;
import com.ft.sdk.msdk.model.pay.MPayInfo;
import com.ft.sdk.msdk.module.init.GetGameConfig;
import com.ft.sdk.msdk.module.init.InitManager;
import com.ft.sdk.msdk.module.views.DialogCallbacks;
import com.ft.sdk.msdk.module.views.LoadingDialog;
import com.ft.sdk.msdk.utils.LogUtil;
import com.ft.sdk.toutiao.EventReporter;
import com.ft.sdk.toutiao.ToutiaoAgent;
import com.ft.sdk.platform.config.GameConfig;

import java.util.HashMap;

public abstract class BaseFTGameApi implements FTGameSDKInterface {
    /**
     * Replaced by initSDK and setContext; dialogs, HTTP reporting and platform creation use
     * whichever context is current when they run.
     */
    public Context context;
    /**
     * The game's init listener; it hears of success only through platform init, and of failure
     * from InitManager or from the platform.
     */
    public FTResultListener baseInitListener;
    private String appkey;

    //记录设备初始化上报次数
    int devInitTime = 1;

    //记录快速点击
    private long clickTime;

    //初始化参数
    public static InitParams initParams;

    /**
     * Static, so it is shared by every instance; it is set by initPlatformSDK and cleared by each
     * initSDK, which is why most forwarding methods check it for null first.
     */
    public static FTGameSDKInterface sdkapi;
    public FTResultListener switchAccountListener; // 切换用户监听
    public FTResultListener backToLoginListener; // 返回登陆界面监听

    public void initSDK(Context ctx, String key, FTResultListener initlistener) {
        LogUtil.w("初始化接口");
        this.context = ctx;
        this.baseInitListener = initlistener;
        this.appkey = key;
        // Clearing sdkapi lets the initPlatformSDK guard pass again, so a new initSDK builds a
        // fresh platform; the previous initParams is handed to loadInitParams and replaced by its
        // result.
        sdkapi = null;
        initParams = InitManager.getInstance().loadInitParams(ctx, initParams, key);
        handleInitFlow();
    }

    // 处理初始化流程
    public void handleInitFlow() {
        // gameConfig is set from loadGameConfig's return before init starts, and the init outcome
        // goes to InitResultListener rather than straight to the game.
        gameConfig = InitManager.getInstance().loadGameConfig(context, baseInitListener);
        InitManager.getInstance().init(context, appkey, new InitResultListener());
    }

    private GetGameConfig gameConfig = null;

    public GetGameConfig getGameConfig() {
        return gameConfig;
    }

    /**
     * 初始化平台SDK接口
     */

    public abstract FTGameSDKInterface getPlatform(Context context, InitParams params, FTResultListener listener);

    /**
     * Synchronized so the init callback and a login that finds sdkapi null cannot interleave while
     * assigning sdkapi. Runs once per initSDK: a later call (the splash or init callback after a
     * login started it) finds sdkapi set and returns.
     */
    final synchronized void initPlatformSDK(final FTResultListener listener) {
        if (sdkapi != null) {
            return;
        }
        LogUtil.w("cdata = "+ SDKDataConfig.getCdata(context));
        // The cdata stored for this context selects the built-in GameSDK when it is "1"; with
        // GameSDK, deviceInit runs at once and the listener is passed straight in, while with
        // getPlatform, deviceInit waits for the platform's success callback.
        if ("1".equals(SDKDataConfig.getCdata(context))) {
            sdkapi = new GameSDK(context, initParams, listener);
            deviceInit();
        } else {
            sdkapi = getPlatform(context, initParams, new FTResultListener() {
                // 初始化成功的回调
                @Override
                public void onSuccess(Bundle data) {
                    deviceInit();
                    // The game receives an empty Bundle, not the platform's data.
                    listener.onSuccess(new Bundle());
                }

                // 初始化失败的回调
                @Override
                public void onFail(int resultCode, String msg) {
                    listener.onFail(resultCode, msg);
                }
            });
        }

        // Listeners set before sdkapi existed were only kept in fields, so they are applied here
        // to the new platform.
        if (switchAccountListener != null) {
            sdkapi.setSwitchAccountListener(switchAccountListener);
        }
        if (backToLoginListener != null) {
            sdkapi.setBackToLoginListener(backToLoginListener);
        }
    }

    /**
     * 初始化信息上报
     */
    private ApiHttpManager httpManager;

    /**
     * When initParams has isSplashShow 1, platform init waits for the loading dialog's confirm
     * callback, and the dialog is not cancelable; otherwise platform init starts at once.
     */
    final void showSplash() {
        if (initParams != null && initParams.getIsSplashShow() == 1) {
            LoadingDialog loadingDialog = new LoadingDialog(context, 3);
            loadingDialog.setConfirmListener(new DialogCallbacks.ConfirmListener() {
                @Override
                public void onConfirm() {
                    initPlatformSDK(baseInitListener);
                }
            });
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        } else {
            initPlatformSDK(baseInitListener);
        }
    }

    final void deviceInit() {
        if (httpManager == null) {
            // Created on first use and reused by the retries below.
            httpManager = new ApiHttpManager(context);
        }
        // When usesdk is 100, ToutiaoAgent init runs on every deviceInit call, retries included.
        if (initParams.getUsesdk() == 100) {
            ToutiaoAgent.getInstance().init(context);
        }
        // A transport error or a non-200 code triggers another deviceInit while devInitTime is at
        // most 3; devInitTime starts at 1 and is not reset in this class, so all deviceInit calls
        // on this instance share that retry budget.
        httpManager.reportDeviceInit(new FTHttpClient.HttpCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                // The counter rises after the request starts.
                if (devInitTime <= 3) {
                    deviceInit();
                    devInitTime++;
                }
            }

            public void onSuccess(HttpResponse response) {
                // A code of 200 ends the chain; any other code is handled like an error.
                if (response.getCode() != 200 && devInitTime <= 3) {
                    deviceInit();
                    devInitTime++;
                }
            }
        });
    }

    @Override
    public void login(final Context ctx, final FTResultListener listener) {
        LogUtil.w("登陆接口");
        // If init has not produced sdkapi, platform init starts here using baseInitListener, so
        // the game's init listener may hear of success from a login call; on the getPlatform path
        // sdkapi is assigned even though the platform's own init callback may still be pending.
        if (sdkapi == null) {
            LogUtil.w("平台初始化未完成");
            initPlatformSDK(baseInitListener);
        }

        // A call within 500 ms of the previous one is dropped and its listener is never called.
        if (!isQuickClick()) {
            EventReporter.getInstance().report(SDKConstant.EVENT_LOGIN_ENTER);
            // sdkapi is read when the posted runnable runs on the main thread, not at the time of
            // this call.
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    sdkapi.login(ctx, new FTResultListener() {
                        // 处理成功
                        @Override
                        public void onSuccess(final Bundle data) {
                            listener.onSuccess(data);
                            LogUtil.w("<----登陆完成==={ " + data.toString() + "}");
                        }

                        // 处理失败
                        @Override
                        public void onFail(int resultCode, String msg) {
                            listener.onFail(resultCode, msg);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void changeAccount(final Context context, final FTResultListener listener) {
        LogUtil.w("切换账号接口");
        // Unlike login, nothing happens and no listener is called when sdkapi is null; the event
        // reported is the same login-enter event that login uses.
        if (!isQuickClick()) {
            EventReporter.getInstance().report(SDKConstant.EVENT_LOGIN_ENTER);
            if (sdkapi != null) {
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        sdkapi.changeAccount(context, new FTResultListener() {
                            // 处理成功
                            @Override
                            public void onSuccess(final Bundle data) {
                                listener.onSuccess(data);
                                LogUtil.w("<----切换账号登陆完成==={ " + data.toString() + "}");
                            }

                            // 处理失败
                            @Override
                            public void onFail(int resultCode, String msg) {
                                listener.onFail(resultCode, msg);
                            }
                        });
                    }
                });
            }
        }
    }

    @Override
    public void pay(final Context ctx, final MPayInfo info, final FTResultListener listener) {
        LogUtil.w("支付接口");
        // The pay info is logged before the quick-click check, so dropped calls are logged too.
        info.showStringLog();

        if (!isQuickClick()) {
            EventReporter.getInstance().report(SDKConstant.EVENT_PAY_ENTER);
            // Unlike login, a missing platform is not initialized here; the listener fails at once
            // with code 205.
            if (sdkapi == null) {
                LogUtil.w("初始化未完成!");
                listener.onFail(205, "初始化未完成！");
            } else {
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // The game's listener goes to the platform unwrapped, so the platform's
                        // result reaches the game directly.
                        sdkapi.pay(ctx, info, listener);
                    }
                });
            }
        }
    }

    @Override
    public void exit(final Context context, final FTResultListener listener) {
        // exit has no quick-click guard.
        LogUtil.w("退出弹窗接口 ：" + (initParams != null ? initParams.getUsePlatformExit() : ""));
        EventReporter.getInstance().report(SDKConstant.EVENT_EXIT_ENTER);
        if (sdkapi != null) {
            // The platform exit is used only with sdkapi set and usePlatformExit equal to 1; in
            // every other case this class shows its own confirmation dialog.
            if (initParams != null && initParams.getUsePlatformExit() == 1) {
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        sdkapi.exit(context, new FTResultListener() {
                            // 处理成功
                            @Override
                            public void onSuccess(final Bundle data) {
                                // The stored login token is cleared before the game is told the
                                // exit succeeded, as the local dialog also does.
                                LoginDataConfig.setLoginToken(context, "");
                                listener.onSuccess(data);
                            }

                            // 处理失败
                            @Override
                            public void onFail(int resultCode, String msg) {
                                listener.onFail(resultCode, msg);
                            }
                        });
                    }
                });
            } else {
                showExitDialog(listener);
            }
        } else {
            showExitDialog(listener);
        }
    }

    @Override
    public void setSwitchAccountListener(FTResultListener listener) {
        LogUtil.w("设置切换账号监听");
        // Stored even while sdkapi is null so that initPlatformSDK can apply it later.
        this.switchAccountListener = listener;
        if (sdkapi != null) {
            sdkapi.setSwitchAccountListener(listener);
        }
    }

    @Override
    public void setBackToLoginListener(FTResultListener listener) {
        LogUtil.w("设置返回游戏登陆界面监听");
        this.backToLoginListener = listener;
        if (sdkapi != null) {
            sdkapi.setBackToLoginListener(listener);
        }
    }

    @Override
    public void enterGameInfo(HashMap<String, String> extraData) {
        LogUtil.w("进入游戏接口");
        // The enter-game event is reported even when sdkapi is null and the data goes nowhere.
        EventReporter.getInstance().report(SDKConstant.EVENT_ENTER_GAME);
        if (sdkapi != null) {
            sdkapi.enterGameInfo(extraData);
        }
    }

    @Override
    public void createRoleInfo(HashMap<String, String> extraData) {
        LogUtil.w("创建角色接口");
        // Role data sent before sdkapi exists is dropped, not queued.
        if (sdkapi != null) {
            sdkapi.createRoleInfo(extraData);
        }
    }

    @Override
    public void upgradeRoleInfo(HashMap<String, String> extraData) {
        LogUtil.w("角色升级接口");
        if (sdkapi != null) {
            sdkapi.upgradeRoleInfo(extraData);
        }
    }

    @Override
    public void fixRoleNameInfo(HashMap<String, String> extraData) {
        LogUtil.w("角色改名接口");
        if (sdkapi != null) {
            sdkapi.fixRoleNameInfo(extraData);
        }
    }

    @Override
    public void showWebDialog(String url) {
        LogUtil.w("打开WebView容器 -->" + url);
        if (sdkapi != null) {
            sdkapi.showWebDialog(url);
        }
    }

    @Override
    public void showPersonalDialog(Context context) {
        LogUtil.w("设置返回游戏登陆界面监听");
        if (sdkapi != null) {
            sdkapi.showPersonalDialog(context);
        }
    }

    @Override
    public void onStart() {
        if (sdkapi != null) {
            sdkapi.onStart();
        }
    }

    @Override
    public void onResume() {
        if (sdkapi != null) {
            sdkapi.onResume();
        }
        // ToutiaoAgent is resumed on every onResume, whatever usesdk is, and even without a
        // platform.
        ToutiaoAgent.getInstance().resume(context);
    }

    @Override
    public void onRestart() {
        if (sdkapi != null) {
            sdkapi.onRestart();
        }
    }

    @Override
    public void onPause() {
        if (sdkapi != null) {
            sdkapi.onPause();
        }
        // ToutiaoAgent is paused on every onPause, matching the resume call above.
        ToutiaoAgent.getInstance().pause(context);
    }

    @Override
    public void onStop() {
        if (sdkapi != null) {
            sdkapi.onStop();
        }
    }

    @Override
    public void onDestroy() {
        if (sdkapi != null) {
            sdkapi.onDestroy();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (sdkapi != null) {
            sdkapi.onNewIntent(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (sdkapi != null) {
            sdkapi.onActivityResult(requestCode, resultCode, data);
        }

        // initParams is null until initSDK has set it.
        if (initParams != null && initParams.getUsesdk() == 100) {

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (initParams != null && initParams.getUsesdk() == 100) {

        }

        if (sdkapi != null) {
            sdkapi.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void setContext(Context context) {
        // Later dialogs, deviceInit and platform creation use this context, and a platform that
        // already exists gets it too.
        this.context = context;
        if (sdkapi != null) {
            sdkapi.setContext(context);
        }
    }

    private void showExitDialog(final FTResultListener callback) {
        // Posted to the main looper so the dialog is built there whatever thread exit was called
        // from; an AlertDialog needs a window-capable context such as an Activity.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Back or an outside tap cannot dismiss the exit confirmation.
                new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT)
                        .setMessage("您确定退出游戏吗？")
                        .setCancelable(false)
                        .setPositiveButton("确定", new AlertDialog.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirm clears the login token and reports success with an empty
                                // Bundle; cancel only closes the dialog, so the callback hears
                                // nothing in that case.
                                LoginDataConfig.setLoginToken(context, "");
                                callback.onSuccess(new Bundle());
                            }
                        }).setNegativeButton("取消", new AlertDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).show();
            }
        });
    }
    //end of Quit Dialog


    /**
     * 判断快速点击
     * @return flag
     */
    private boolean isQuickClick() {
        boolean flag;
        long curClickTime = System.currentTimeMillis();
        // clickTime is updated in both branches, so steady calls every 400 ms pass only once: t=0
        // passes, t=400 is blocked (400 ms) and stored, and t=800 is blocked again (800 - 400 =
        // 400). The first call passes because clickTime starts at 0.
        if ((curClickTime - this.clickTime) > 500L) {
            flag = false;
            this.clickTime = curClickTime;
        } else {
            flag = true;
            LogUtil.w("玩家快速点击了，或者CP调用接口太过频繁");
            this.clickTime = curClickTime;
        }
        return flag;
    }

    public void runOnUIThread(Runnable runnable) {
        // The runnable is posted even when the caller is already on the main thread, so it runs
        // only after the current call returns.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * 初始化SDK完成的回调
     */
    private class InitResultListener implements FTResultListener {

        // 处理成功
        @Override
        public void onSuccess(Bundle data) {
            LogUtil.w("初始化完成");
            // SdkCore is initialized with initParams before the init-success event is reported
            // through it.
            SdkCore.getInstance().init(context, initParams);
            SdkCore.getInstance().report(SDKConstant.EVENT_INIT_SUCCESS);
            // 记录时间戳
            GameConfig.initTime = System.currentTimeMillis()/1000L + "";
            // GameConfig.cdata decides only whether the splash step is skipped; initPlatformSDK
            // then reads cdata from SDKDataConfig to choose the SDK.
            if ("1".equals(GameConfig.cdata)) {
                initPlatformSDK(baseInitListener);
            } else {
                showSplash();
            }
        }

        // 处理失败
        @Override
        public void onFail(int resultCode, String msg) {
            // No platform is created on failure, so sdkapi stays null unless a later login starts
            // platform init.
            SdkCore.getInstance().report(SDKConstant.EVENT_INIT_FAIL);
            baseInitListener.onFail(resultCode, msg);
        }
    }
    //end
}
