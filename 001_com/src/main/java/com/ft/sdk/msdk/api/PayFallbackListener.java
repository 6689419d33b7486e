/*
 * Relays the outcome of Platform.payPlatform, the route PayOrderCallback takes when the decrypted
 * flag is not "1", to the caller's pay listener. A success also records the purchase and reports
 * pay success; a failure reports pay failure.
 */
package com.ft.sdk.msdk.api;

import android.os.Bundle;

import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.SDKConstant;
import com.ft.sdk.toutiao.EventReporter;
import com.ft.sdk.toutiao.ToutiaoAgent;

class PayFallbackListener
  implements FTResultListener
{
  final PayOrderCallback parent;

  PayFallbackListener(PayOrderCallback parent)
  {
    this.parent = parent;
  }
  
  @Override
  public void onSuccess(Bundle data)
  {
    this.parent.listener.onSuccess(data);
    // The amount goes through an int cast, so a fractional getDmoney loses its fraction, e.g. 6.5
    // becomes 6.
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
