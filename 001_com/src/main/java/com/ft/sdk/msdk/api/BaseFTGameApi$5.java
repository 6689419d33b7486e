package com.ft.sdk.msdk.api;

import android.content.Context;

import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.pay.MPayInfo;

class BaseFTGameApi$5 implements Runnable {

    final /* synthetic */ BaseFTGameApi this$0;

    final /* synthetic */ Context val$ctx;

    final /* synthetic */ FTResultListener val$listener;

    final /* synthetic */ MPayInfo val$info;

    BaseFTGameApi$5(BaseFTGameApi baseFTGameAcAPI, Context context, MPayInfo pay, FTResultListener ftResultListener) {
        this.this$0 = baseFTGameAcAPI;
        val$ctx = context;
        val$info = pay;
        val$listener = ftResultListener;
    }

    /**
     * The caller's listener goes straight to the platform, so pay results arrive unchanged and on
     * whatever thread the platform uses.
     */
    public void run() {
        BaseFTGameApi.sdkapi.pay(val$ctx, val$info, val$listener);
    }
}
