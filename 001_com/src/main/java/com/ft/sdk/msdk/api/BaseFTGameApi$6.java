package com.ft.sdk.msdk.api;

import android.content.Context;
import android.os.Bundle;

import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.login.LoginDataConfig;

class BaseFTGameApi$6 implements Runnable {

    final /* synthetic */ BaseFTGameApi this$0;

    final /* synthetic */ Context val$context;

    final /* synthetic */ FTResultListener val$listener;

    BaseFTGameApi$6(BaseFTGameApi baseFTGameAcAPI, Context context, FTResultListener ftResultListener) {
        this.this$0 = baseFTGameAcAPI;
        val$context = context;
        val$listener = ftResultListener;
    }

    /**
     * Runs on the main thread against the static sdkapi. On success the saved login token is
     * cleared before the caller is notified, and failures pass through unchanged.
     */
    public void run() {
        BaseFTGameApi.sdkapi.exit(val$context, new FTResultListener() {
            // 处理成功
            public void onSuccess(final Bundle data) {
                LoginDataConfig.setLoginToken(val$context, "");
                val$listener.onSuccess(data);
            }

            // 处理失败
            public void onFail(int resultCode, String msg) {
                val$listener.onFail(resultCode, msg);
            }
        });
    }
}
