/*
 * Handles the server reply to an order request for a Platform, with the same steps as
 * PayOrderCallback. It differs in using DataDecryptor, SdkCore reporting, OrderPayManager for the
 * flag "1" route and onPay tracking, and its two result relays are written as anonymous listeners.
 * Both callbacks unlock isPay. A 200 reply is parsed and routed, while parse errors and other
 * codes fail the caller's listener with 203.
 */
package com.ft.sdk.msdk.api;

import android.content.Context;
import android.os.Bundle;

import com.ft.sdk.core.SdkCore;
import com.ft.sdk.core.ToutiaoTracker;
import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.SDKConstant;
import com.ft.sdk.msdk.model.pay.MPayInfo;
import com.ft.sdk.msdk.utils.DataDecryptor;
import com.ft.sdk.msdk.utils.LogUtil;
import com.ft.sdk.msdk.utils.ToastUtils;
import com.ft.sdk.toutiao.order.OrderPayManager;

import org.json.JSONException;
import org.json.JSONObject;

class PlatformPayCallback
  implements FTHttpClient.HttpCallback
{
  final Platform platform;
  final Context context;
  final MPayInfo payInfo;
  final FTResultListener listener;

  PlatformPayCallback(Platform platform, Context context, MPayInfo payInfo, FTResultListener listener)
  {
    this.platform = platform;
    this.context = context;
    this.payInfo = payInfo;
    this.listener = listener;
  }
  
  @Override
  public void onError(int errorCode, String errorMessage)
  {
    // Lets the user pay again after a transport error, and tells the pay listener.
    this.platform.isPay = true;
    this.listener.onFail(errorCode, errorMessage);
  }
  
  public void onSuccess(HttpResponse response)
  {
    // Reset first so the lock is lifted even when parsing below fails or the code is not 200.
    this.platform.isPay = true;
    if (response.getCode() == 200) {
      // Only a 200 answer counts as order success.
      SdkCore.getInstance().report(SDKConstant.EVENT_ORDER_SUCCESS);
      try
      {
        // Expects a JSON body with m_order_no, cch_data and cdata; getString throws on a missing
        // key, which lands in the catch.
        JSONObject json = new JSONObject(response.getData());
        String orderNo = json.getString("m_order_no");
        final String cchData = json.getString("cch_data");
        // The decrypted text must itself be JSON holding a string flag, or the catch is taken.
        String cdata = new DataDecryptor(this.context).decrypt(json.getString("cdata"));
        this.payInfo.setMoid(orderNo);
        // The order number and the Platform's ext are written onto the caller's own pay info, so
        // that object carries them into either pay route.
        this.payInfo.setExt(this.platform.ext);
        String flag = new JSONObject(cdata).getString("flag");
        LogUtil.w("pcode = " + flag);
        // Only the exact string "1" selects OrderPayManager; any other value, e.g. "0", takes the
        // subclass's payPlatform with cch_data as request data.
        if (flag.equals("1"))
        {
          OrderPayManager.getInstance().pay(this.context, this.payInfo, new FTResultListener()
          {
            @Override
            public void onSuccess(Bundle data)
            {
              // The caller is told first; the onPay amount is the int cast of getDmoney, so 9.9 is
              // recorded as 9.
              PlatformPayCallback.this.listener.onSuccess(data);
              ToutiaoTracker.getInstance().onPay("gameCoin", PlatformPayCallback.this.payInfo.getProductName(), "0", 1, "weixin", "CNY", true, (int)PlatformPayCallback.this.payInfo.getDmoney());
              SdkCore.getInstance().report(SDKConstant.EVENT_PAY_SUCCESS);
            }
            
            @Override
            public void onFail(int code, String msg)
            {
              PlatformPayCallback.this.listener.onFail(code, msg);
              SdkCore.getInstance().report(SDKConstant.EVENT_PAY_FAIL);
            }
          });
          return;
        }
        this.platform.payPlatform(this.context, this.payInfo, cchData, new FTResultListener()
        {
          @Override
          public void onSuccess(Bundle data)
          {
            PlatformPayCallback.this.listener.onSuccess(data);
            ToutiaoTracker.getInstance().onPay("gameCoin", PlatformPayCallback.this.payInfo.getProductName(), "0", 1, "weixin", "CNY", true, (int)PlatformPayCallback.this.payInfo.getDmoney());
            SdkCore.getInstance().report(SDKConstant.EVENT_PAY_SUCCESS);
          }
          
          @Override
          public void onFail(int code, String msg)
          {
            PlatformPayCallback.this.listener.onFail(code, msg);
            SdkCore.getInstance().report(SDKConstant.EVENT_PAY_FAIL);
          }
        });
        return;
      }
      catch (JSONException e)
      {
        e.printStackTrace();
        this.listener.onFail(203, "支付异常");
        return;
      }
    }
    // A non-200 reply shows the server message as a toast and fails the listener with that
    // message.
    ToastUtils.showToast(this.context, response.getMessage());
    this.listener.onFail(203, response.getMessage());
  }
}
