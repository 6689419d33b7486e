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

/**
 * Handles the create-order response. On code 200 it reads the order, decrypts cdata and picks the
 * payment route from its "flag" field.
 */
class PlatformPayCallback
  implements FTHttpClient.HttpCallback
{
  final Platform platform;
  final Context context;
  final MPayInfo payInfo;
  final FTResultListener listener;

  PlatformPayCallback(Platform paramPlatform, Context paramContext, MPayInfo paramMPayInfo, FTResultListener paramFTResultListener)
  {
    this.platform = paramPlatform;
    this.context = paramContext;
    this.payInfo = paramMPayInfo;
    this.listener = paramFTResultListener;
  }
  
  @Override
  public void onError(int paramInt, String paramString)
  {
    // Lets the user pay again after a transport error, and tells the pay listener.
    this.platform.isPay = true;
    this.listener.onFail(paramInt, paramString);
  }
  
  public void onSuccess2(HttpResponse paramApiHttpManager)
  {
    // Re-enabled before parsing, so a JSON failure or error code does not leave pay() locked.
    this.platform.isPay = true;
    if (paramApiHttpManager.getCode() == 200) {
      // Only a 200 answer counts as order success.
      SdkCore.getInstance().report(SDKConstant.EVENT_ORDER_SUCCESS);
      try
      {
        JSONObject localJSONObject = new JSONObject(paramApiHttpManager.getData());
        String str1 = localJSONObject.getString("m_order_no");
        // cch_data is handed to payPlatform unchanged as reqData. Only cdata is decrypted.
        final String str2 = localJSONObject.getString("cch_data");
        String str3 = new DataDecryptor(this.context).decrypt(localJSONObject.getString("cdata"));
        // The order number and ext are written into the shared payInfo before either route uses
        // it.
        this.payInfo.setMoid(str1);
        this.payInfo.setExt(this.platform.ext);
        String str4 = new JSONObject(str3).getString("flag");
        LogUtil.w("pcode = " + str4);
        // When flag is "1" the order goes to OrderPayManager. Any other value goes to the subclass
        // payPlatform.
        if ((str4 == "1") || (str4.equals("1")))
        {
          OrderPayManager.getInstance().pay(this.context, this.payInfo, new FTResultListener()
          {
            @Override
            public void onSuccess(Bundle paramAnonymousBundle)
            {
              PlatformPayCallback.this.listener.onSuccess(paramAnonymousBundle);
              // The amount is cast to int, so fractions are dropped, e.g. 6.5 becomes 6.
              ToutiaoTracker.getInstance().onPay("gameCoin", PlatformPayCallback.this.payInfo.getProductName(), "0", 1, "weixin", "CNY", true, (int)PlatformPayCallback.this.payInfo.getDmoney());
              SdkCore.getInstance().report(SDKConstant.EVENT_PAY_SUCCESS);
            }
            
            @Override
            public void onFail(int paramAnonymousInt, String paramAnonymousString)
            {
              PlatformPayCallback.this.listener.onFail(paramAnonymousInt, paramAnonymousString);
              SdkCore.getInstance().report(SDKConstant.EVENT_PAY_FAIL);
            }
          });
          return;
        }
        this.platform.payPlatform(this.context, this.payInfo, str2, new FTResultListener()
        {
          @Override
          public void onSuccess(Bundle paramAnonymousBundle)
          {
            PlatformPayCallback.this.listener.onSuccess(paramAnonymousBundle);
            ToutiaoTracker.getInstance().onPay("gameCoin", PlatformPayCallback.this.payInfo.getProductName(), "0", 1, "weixin", "CNY", true, (int)PlatformPayCallback.this.payInfo.getDmoney());
            SdkCore.getInstance().report(SDKConstant.EVENT_PAY_SUCCESS);
          }
          
          @Override
          public void onFail(int paramAnonymousInt, String paramAnonymousString)
          {
            PlatformPayCallback.this.listener.onFail(paramAnonymousInt, paramAnonymousString);
            SdkCore.getInstance().report(SDKConstant.EVENT_PAY_FAIL);
          }
        });
        return;
      }
      catch (JSONException localJSONException)
      {
        // A missing key or bad JSON, including inside the decrypted cdata, ends as code 203 with a
        // fixed message.
        localJSONException.printStackTrace();
        this.listener.onFail(203, "支付异常");
        return;
      }
    }
    // For a non-200 response the server message is shown as a toast and passed on with code 203.
    ToastUtils.showToast(this.context, paramApiHttpManager.getMessage());
    this.listener.onFail(203, paramApiHttpManager.getMessage());
  }
}
