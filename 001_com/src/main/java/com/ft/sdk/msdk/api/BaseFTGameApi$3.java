package com.ft.sdk.msdk.api;

import android.content.Context;
import android.os.Bundle;

import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.utils.LogUtil;

class BaseFTGameApi$3 implements Runnable {

    final /* synthetic */ BaseFTGameApi this$0;

    final /* synthetic */ Context val$ctx;

    final /* synthetic */ FTResultListener val$listener;

    BaseFTGameApi$3(BaseFTGameApi baseFTGameAcAPI, Context context, FTResultListener ftResultListener) {
        this.this$0 = baseFTGameAcAPI;
        val$ctx = context;
        val$listener = ftResultListener;
    }

    /**
     * Runs on the main thread and reads the static sdkapi at run time, so sdkapi must be set by
     * then. The caller's listener runs before the log line. The success data must be non-null for
     * the log call.
     */
    public void run() {
        BaseFTGameApi.sdkapi.login(val$ctx, new FTResultListener() {
            // 处理成功
            public void onSuccess(final Bundle data) {
                val$listener.onSuccess(data);
                LogUtil.w("<----登陆完成==={ " + data.toString() + "}");
            }

            // 处理失败
            public void onFail(int resultCode, String msg) {
                val$listener.onFail(resultCode, msg);
            }
        });
    }
}
