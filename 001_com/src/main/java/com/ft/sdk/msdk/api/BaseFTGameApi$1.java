package com.ft.sdk.msdk.api;

import android.os.Bundle;

import com.ft.sdk.core.SdkCore;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.SDKConstant;
import com.ft.sdk.msdk.utils.LogUtil;
import com.ft.sdk.platform.config.GameConfig;

/**
 * Init result listener. On success it sets up SdkCore, records the init time in seconds, then
 * starts platform init directly when cdata is "1" or through the splash otherwise.
 */
class BaseFTGameApi$1 implements FTResultListener {

    final /* synthetic */ BaseFTGameApi this$0;

    BaseFTGameApi$1(BaseFTGameApi baseFTGameAcAPI) {
        this$0 = baseFTGameAcAPI;
    }

    // 处理成功
    public void onSuccess(Bundle data) {
        LogUtil.w("初始化完成");
        SdkCore.getInstance().init(this$0.context, BaseFTGameApi.initParams);
        SdkCore.getInstance().report(SDKConstant.EVENT_INIT_SUCCESS);
        // 记录时间戳
        GameConfig.initTime = System.currentTimeMillis()/1000L + "";
        if ("1".equals(GameConfig.cdata) || "1".equals(GameConfig.cdata)) {
            this$0.initPlatformSDK(this$0.baseInitListener);
        } else {
            this$0.showSplash();
        }
    }

    // 处理失败
    public void onFail(int resultCode, String msg) {
        // The failure is reported before the caller hears of it.
        SdkCore.getInstance().report(SDKConstant.EVENT_INIT_FAIL);
        this$0.baseInitListener.onFail(resultCode, msg);
    }
}
