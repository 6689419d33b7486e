package com.ft.sdk.msdk.api.gamesdk;

import android.content.Context;
import android.os.Bundle;

import com.ft.sdk.game.ui.login.LoginDialogHost;
import com.ft.sdk.http.api.AccountApi;
import com.ft.sdk.http.api.ApiUrlConfig;
import com.ft.sdk.msdk.api.Platform;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.init.InitParams;
import com.ft.sdk.msdk.model.pay.MPayInfo;
import com.ft.sdk.msdk.utils.LogUtil;
import com.ft.sdk.platform.callback.SdkCallbacks;

import java.io.IOException;

/**
 * The SDK's own platform (init answer cdata "1"): its own login pages (LoginDialogHost) and its
 * own cashier (GameSdk) for every order.
 */
public class GameSDK extends Platform {

    public GameSDK(Context context, InitParams initParams, FTResultListener listener) {
        super(context, initParams, listener);
    }

    @Override
    protected void initPlatform() {
        initYQSDK();
        try {
            ApiUrlConfig.USER_AGREEMENT_URL = AccountApi.getUrl(context, ApiUrlConfig.AGREEMENT);
        } catch (IOException e) {
            LogUtil.w("读取配置失败：" + e.getMessage());
        }
        initListener.onSuccess(new Bundle());
    }

    /** The own login pages; the account logged in there goes to the listener. */
    @Override
    protected void loginPlatform(FTResultListener loginListener) {
        new LoginDialogHost(context, loginListener).showLogin();
    }

    /** The login pages again: the account logged in there goes to the switch's listener. */
    @Override
    public void changeAccount(Context context, FTResultListener listener) {
        super.changeAccount(context, listener);
        loginPlatform(listener);
    }

    /** The own pages end the session (float-menu logout, real-name pages) through SdkCallbacks. */
    @Override
    public void setBackToLoginListener(FTResultListener listener) {
        super.setBackToLoginListener(listener);
        SdkCallbacks.backToGameListener = listener;
        SdkCallbacks.resultCallback = listener;
    }

    @Override
    protected void payPlatform(Context context, MPayInfo payInfo, String reqData, FTResultListener listener) {
        game.pay(context, payInfo, listener);
    }

    /** Nothing of its own to close. */
    @Override
    public void exit(Context context, FTResultListener listener) {
        listener.onSuccess(new Bundle());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtil.w("GameSDK--->onRequestPermissionsResult");
    }

    @Override
    public void setContext(Context ctx) {
        context = ctx;
    }
}
