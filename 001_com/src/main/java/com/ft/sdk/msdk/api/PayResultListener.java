/*
 * Relays the outcome of GameSdk.pay, the route PayOrderCallback picks when the decrypted flag is
 * "1", to the caller's pay listener. A success also records the purchase through recordPurchase
 * and reports pay success; a failure reports pay failure.
 */
package com.ft.sdk.msdk.api;

import android.os.Bundle;

import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.SDKConstant;
import com.ft.sdk.toutiao.EventReporter;
import com.ft.sdk.toutiao.ToutiaoAgent;

class PayResultListener
  implements FTResultListener
{
  final PayOrderCallback parent;

  PayResultListener(PayOrderCallback parent)
  {
    this.parent = parent;
  }
  
  @Override
  public void onSuccess(Bundle data)
  {
    // The caller hears the result before tracking and reporting run.
    this.parent.listener.onSuccess(data);
    ToutiaoAgent.getInstance().recordPurchase("gameCoin", this.parent.payInfo.getProductName(), "0", 1, "weixin", "CNY", true, (int)this.parent.payInfo.getDmoney());
    EventReporter.getInstance().report(SDKConstant.EVENT_PAY_SUCCESS);
  }
  
  @Override
  public void onFail(int code, String msg)
  {
    this.parent.listener.onFail(code, msg);
    EventReporter.getInstance().report(SDKConstant.EVENT_PAY_FAIL);
  }
}
