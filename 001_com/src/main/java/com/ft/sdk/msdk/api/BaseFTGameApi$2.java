package com.ft.sdk.msdk.api;

import android.os.Bundle;

import com.ft.sdk.msdk.api.callback.FTResultListener;

/**
 * Wraps the platform init callback. The device init report is sent only on success, and the caller
 * gets an empty Bundle in place of the platform's data.
 */
class BaseFTGameApi$2 implements FTResultListener {

    final /* synthetic */ BaseFTGameApi this$0;

    final /* synthetic */ FTResultListener val$listener;

    BaseFTGameApi$2(BaseFTGameApi baseFTGameAcAPI, FTResultListener ftResultListener) {
        this.this$0 = baseFTGameAcAPI;
        val$listener = ftResultListener;
    }

    // 初始化成功的回调
    public void onSuccess(Bundle data) {
        this$0.deviceInit();
        val$listener.onSuccess(new Bundle());
    }

    // 初始化失败的回调
    public void onFail(int resultCode, String msg) {
        val$listener.onFail(resultCode, msg);
    }
}
