package com.ft.sdk.msdk.api.gamesdk;

import android.content.Context;
import android.os.Bundle;

import com.ft.sdk.floatwindow.FloatManager;
import com.ft.sdk.game.ui.login.LoginDialogHost;
import com.ft.sdk.http.api.AccountApi;
import com.ft.sdk.http.api.ApiUrlConfig;
import com.ft.sdk.http.api.websocket.WebSocketManager;
import com.ft.sdk.msdk.api.Platform;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.init.InitParams;
import com.ft.sdk.msdk.model.pay.MPayInfo;
import com.ft.sdk.msdk.utils.LogUtil;
import com.ft.sdk.platform.callback.SdkCallbacks;
import com.ft.sdk.platform.config.GameConfig;

import java.io.IOException;

/**
 * The SDK's own platform (init answer cdata "1"): its own login pages (LoginDialogHost), the
 * float ball after a login, the server's websocket and its own cashier (GameSdk) for every order.
 */
public class GameSDK extends Platform {

    public GameSDK(Context context, InitParams initParams, FTResultListener listener) {
        super(context, initParams, listener);
    }

    /** Also opens the server's push channel, closed in onDestroy. */
    @Override
    protected void initPlatform() {
        initYQSDK();
        try {
            ApiUrlConfig.USER_AGREEMENT_URL = AccountApi.getUrl(context, ApiUrlConfig.AGREEMENT);
        } catch (IOException e) {
            LogUtil.w("读取配置失败：" + e.getMessage());
        }
        WebSocketManager.getInstance().init(context);
        WebSocketManager.getInstance().connect();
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
        super.changeAccount(context, withFloat(context, listener));
        loginPlatform(loginListener);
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

    @Override
    public void login(Context context, FTResultListener listener) {
        super.login(context, withFloat(context, listener));
    }

    /** A login listener that, once the player is logged in, shows the float ball. */
    private static FTResultListener withFloat(final Context context, final FTResultListener listener) {
        return new FTResultListener() {
            @Override
            public void onSuccess(Bundle data) {
                listener.onSuccess(data);
                GameConfig.floatEnabled = true;
                FloatManager.getInstance().showFloat(context);
            }

            @Override
            public void onFail(int code, String msg) {
                listener.onFail(code, msg);
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WebSocketManager.getInstance().close();
    }
}
