package com.ft.sdk.msdk.api;

import com.ft.sdk.msdk.module.views.DialogCallbacks;

class BaseFTGameApi$7 implements DialogCallbacks.ConfirmListener {

    final /* synthetic */ BaseFTGameApi this$0;

    BaseFTGameApi$7(BaseFTGameApi baseFTGameAcAPI) {
        this.this$0 = baseFTGameAcAPI;
    }

    /**
     * Confirming the splash starts platform init with the original init listener.
     */
    public void onConfirm() {
        this$0.initPlatformSDK(this$0.baseInitListener);
    }
}
