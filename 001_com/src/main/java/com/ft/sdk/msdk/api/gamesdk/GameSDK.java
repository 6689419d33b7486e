package com.ft.sdk.msdk.api.gamesdk;

import android.content.Context;
import android.os.Bundle;

import com.ft.sdk.msdk.api.Platform;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.init.InitParams;
import com.ft.sdk.msdk.model.pay.MPayInfo;
import com.ft.sdk.msdk.utils.LogUtil;

/**
 * The SDK's own platform (init answer cdata "1"): its own cashier (GameSdk) for every order.
 */
public class GameSDK extends Platform {

    public GameSDK(Context context, InitParams initParams, FTResultListener listener) {
        super(context, initParams, listener);
    }

    @Override
    protected void initPlatform() {
        initYQSDK();
        initListener.onSuccess(new Bundle());
    }

    /** The own login pages (LoginDialogHost) are not written yet: until they are, login here does nothing. */
    @Override
    protected void loginPlatform(FTResultListener loginListener) {
        LogUtil.w("GameSDK--->login");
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
