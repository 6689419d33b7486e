/*
 * Base for per-channel SDK adapters: subclasses supply initPlatform, loginPlatform and
 * payPlatform, while this class holds the listeners, talks to the backend through ApiHttpManager
 * and logs lifecycle calls. Login verification is sent by loginSuccessCallback and answered
 * through LoginCallback. Payment checks isPay and the stored login token, creates an order on the
 * server and hands control to PayOrderCallback, which unlocks isPay and picks the payment route.
 * Listeners, context and init params are static, so the latest constructor or setter call sets
 * them for every instance.
 */
package com.ft.sdk.msdk.api;

import android.content.Context;
import android.content.Intent;

import com.ft.sdk.gamesdk.core.GameSdk;
import com.ft.sdk.http.api.ApiHttpManager;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.api.callback.MLoginListener;
import com.ft.sdk.msdk.model.init.InitParams;
import com.ft.sdk.msdk.model.login.LoginDataConfig;
import com.ft.sdk.msdk.model.pay.MPayInfo;
import com.ft.sdk.msdk.utils.LogUtil;
import com.ft.sdk.msdk.utils.ToastUtils;

import java.util.HashMap;

public abstract class Platform implements FTGameSDKInterface {

    protected ApiHttpManager httpManager = null;
    protected static InitParams initParams;
    protected static GameSdk game;
    protected static Context context;
    //初始化回调
    protected static FTResultListener initListener;
    //登陆回调
    protected static FTResultListener loginListener;
    //切换帐号回调
    protected static FTResultListener switchAccountListener;
    //回到登陆口回调
    protected static FTResultListener backToLoginListener;
    //支付回调
    protected static FTResultListener payListener;

    /**
     * Sent with each createOrder and copied onto the pay info once the order exists; stays empty
     * unless a subclass sets it.
     */
    protected String ext = "";
    /**
     * Cleared when an order request goes out and set back by PayOrderCallback or
     * PlatformPayCallback on any reply, so a second pay call in between is dropped.
     */
    protected boolean isPay = true;//是否可以支付

    /**
     * The static fields are assigned through this, so a new instance replaces them for all
     * Platforms. initPlatform is called last, from inside this constructor, so it runs before any
     * subclass constructor body or field initializer.
     */
    public Platform(Context context, InitParams initParams, FTResultListener listener) {
        LogUtil.w("Platform--->init");
        this.initParams = initParams;
        this.context = context;
        this.initListener = listener;
        this.httpManager = new ApiHttpManager(context);
        initPlatform();

    }

    protected abstract void initPlatform();

    @Override
    public void login(Context context, FTResultListener listener) {
        LogUtil.w("Platform--->login");
        loginListener = listener;
        loginPlatform(listener);
    }

    protected abstract void loginPlatform(FTResultListener loginListener);

    protected void loginSuccessCallback(final Context context, String params, final FTResultListener loginListener, final MLoginListener listener) {
        // LoginCallback passes any HTTP reply to LoginSuccessHandler, or fails loginListener with
        // 203 on a transport error.
        httpManager.verifyLogin(params, new LoginCallback(this, loginListener, context, listener));
    }

    @Override
    public void changeAccount(Context context, FTResultListener listener) {
        loginListener = listener;
        LogUtil.w("Platform--->changeAccount");
    }

    @Override
    public void setSwitchAccountListener(FTResultListener listener) {
        LogUtil.w("Platform--->setSwitchAccountListener");
        switchAccountListener = listener;
    }

    @Override
    public void setBackToLoginListener(FTResultListener listener) {
        LogUtil.w("Platform--->setBackToLoginListener");
        backToLoginListener = listener;
    }

    @Override
    public void pay(final Context context, final MPayInfo payInfo, final FTResultListener listener) {
        LogUtil.w("Platform--->pay");
        // payListener is replaced even when isPay is false and the call is then dropped, in which
        // case that listener gets no answer.
        payListener = listener;
        if (isPay) {
            // With no login token, a toast is shown and the listener is told; isPay stays true.
            if (LoginDataConfig.getLoginToken(context).equals("")) {
                ToastUtils.showToast(context, "请登录之后再发起支付");
                listener.onFail(203, "请登录之后再发起支付");
            } else {
                isPay = false;
                // An empty access token on the pay info is filled from the stored login token; a
                // non-empty one is kept.
                if ("".equals(payInfo.getAccess_token())) {
                    payInfo.setAccess_token(LoginDataConfig.getLoginToken(context));
                }
                // From here PayOrderCallback owns the flow and resets isPay when the reply
                // arrives.
                httpManager.createOrder(payInfo, ext, new PayOrderCallback(this, context, payInfo, listener));
            }
        }
    }

    /**
     * 平台的发起支付
     */
    protected abstract void payPlatform(Context context, MPayInfo payInfo, String reqData, FTResultListener listener);

    @Override
    public void exit(Context context, FTResultListener listener) {
        LogUtil.w("Platform--->exit");

    }

    @Override
    public void onStart() {
        LogUtil.w("Platform--->onStart");
    }

    @Override
    public void onRestart() {
        LogUtil.w("Platform--->onRestart");
    }

    @Override
    public void onResume() {
        LogUtil.w("Platform--->onResume");
    }

    @Override
    public void onPause() {
        LogUtil.w("Platform--->onPause");
    }

    @Override
    public void onStop() {
        LogUtil.w("Platform--->onStop");
    }

    @Override
    public void onDestroy() {
        LogUtil.w("Platform--->onDestroy");
    }

    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.w("Platform--->onNewIntent");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.w("Platform--->onActivityResult");

    }

    @Override
    public void enterGameInfo(HashMap<String, String> info) {
        LogUtil.w("Platform--->进入游戏接口：" + info.toString());
        // The four role calls differ only in the action word passed to submitRoleInfo: enter,
        // create, up_level or update.
        httpManager.submitRoleInfo("enter",info);
    }

    @Override
    public void createRoleInfo(HashMap<String, String> info) {
        LogUtil.w("Platform--->创建角色接口：" + info.toString());
        httpManager.submitRoleInfo("create",info);
    }

    @Override
    public void upgradeRoleInfo(HashMap<String, String> info) {
        LogUtil.w("Platform--->角色升级接口：" + info.toString());
        httpManager.submitRoleInfo("up_level",info);
    }

    @Override
    public void fixRoleNameInfo(HashMap<String, String> info) {
        LogUtil.w("Platform--->角色改名接口：" + info.toString());
        httpManager.submitRoleInfo("update",info);
    }

    @Override
    public void showWebDialog(String action) {
        LogUtil.w("showWebDialog接口调用");
    }

    @Override
    public void showPersonalDialog(Context context) {
        LogUtil.w("showPersonalDialog接口调用");
    }

    /**
     * Caches the GameSdk singleton in the static game field, locking on the Platform class.
     */
    public synchronized static void initYQSDK() {
        game = GameSdk.getInstance();
    }



    /**
     * Each of these fail helpers fails the listener stored for that step with code 203, then
     * reports the message to the server under init, login or pay.
     */
    public void onInitFail(String msg) {
        LogUtil.w("Platform--->初始化失败：" + msg);
        initListener.onFail(203, msg);
        httpManager.reportError("init",msg);
    }


    public void onLoginFail(String msg) {
        LogUtil.w("Platform--->登陆失败：" + msg);
        loginListener.onFail(203, msg);
        httpManager.reportError("login",msg);
    }

    public void onPayFail(String msg) {
        LogUtil.w("Platform--->支付失败：" + msg);
        payListener.onFail(203, msg);
        httpManager.reportError("pay",msg);

    }
}
