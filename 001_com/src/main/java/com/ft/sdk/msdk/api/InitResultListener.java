/*
 * Handles the result of SDK initialisation for a BaseFTGameApi. On success it starts event
 * reporting, stamps GameConfig.initTime, then either initialises the platform SDK directly or
 * shows the splash screen. On failure it reports the event and forwards the error to
 * api.baseInitListener.
 */
package com.ft.sdk.msdk.api;

import android.os.Bundle;

import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.SDKConstant;
import com.ft.sdk.msdk.utils.LogUtil;
import com.ft.sdk.platform.config.GameConfig;
import com.ft.sdk.toutiao.EventReporter;

class InitResultListener
  implements FTResultListener
{
  final BaseFTGameApi api;

  InitResultListener(BaseFTGameApi api)
  {
    this.api = api;
  }
  
  @Override
  public void onSuccess(Bundle data)
  {
    LogUtil.w("初始化完成");
    // EventReporter is set up here so that the report call on the next line has a context and init
    // params.
    EventReporter.getInstance().init(this.api.context, BaseFTGameApi.initParams);
    EventReporter.getInstance().report(SDKConstant.EVENT_INIT_SUCCESS);
    // Whole seconds since the epoch, kept as text; for example 12345678 ms becomes "12345".
    GameConfig.initTime = "" + System.currentTimeMillis() / 1000L;
    if ("1".equals(GameConfig.skipSplash))
    {
      this.api.initPlatformSDK(this.api.baseInitListener);
      return;
    }
    this.api.showSplash();
  }
  
  @Override
  public void onFail(int resultCode, String msg)
  {
    EventReporter.getInstance().report(SDKConstant.EVENT_INIT_FAIL);
    this.api.baseInitListener.onFail(resultCode, msg);
  }
}
