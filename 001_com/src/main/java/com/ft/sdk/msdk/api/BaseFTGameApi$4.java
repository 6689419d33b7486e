package com.ft.sdk.msdk.api;

import android.content.Context;
import android.os.Bundle;

import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.utils.LogUtil;

class BaseFTGameApi$4 implements Runnable {

    final /* synthetic */ BaseFTGameApi this$0;

    final /* synthetic */ Context val$context;

    final /* synthetic */ FTResultListener val$listener;

    BaseFTGameApi$4(BaseFTGameApi baseFTGameAcAPI, Context context, FTResultListener ftResultListener) {
        this.this$0 = baseFTGameAcAPI;
        val$context = context;
        val$listener = ftResultListener;
    }

    public void run() {
        // Reads the static sdkapi when the runnable runs on the main thread. The caller is
        // notified first, and the success data must be non-null for the log line.
        BaseFTGameApi.sdkapi.changeAccount(val$context, new FTResultListener() {
            // 处理成功
            public void onSuccess(final Bundle data) {
                val$listener.onSuccess(data);
                LogUtil.w("<----切换账号登陆完成==={ " + data.toString() + "}");
            }

            // 处理失败
            public void onFail(int resultCode, String msg) {
                val$listener.onFail(resultCode, msg);
            }
        });
    }
}
