package com.ft.sdk.msdk.api;

import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.api.client.FTHttpClient;

class BaseFTGameApi$9 implements FTHttpClient.HttpCallback {

    final /* synthetic */ BaseFTGameApi this$0;

    BaseFTGameApi$9(BaseFTGameApi baseFTGameAcAPI) {
        this.this$0 = baseFTGameAcAPI;
    }

    /**
     * devInitTime starts at 1 and retries run while it is at most 3, so at most three retries. The
     * counter rises after the request starts.
     */
    public void onError(int errorCode, String errorString) {
        if (this$0.devInitTime <= 3) {
            this$0.deviceInit();
            this$0.devInitTime += 1;
        }
    }

    public void onSuccess2(HttpResponse manager) {
        if (manager.getCode() != 200 && this$0.devInitTime <= 3) {
            this$0.deviceInit();
            this$0.devInitTime += 1;
        }
    }
}
