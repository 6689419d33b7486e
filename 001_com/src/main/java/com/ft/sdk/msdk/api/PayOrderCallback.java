package com.ft.sdk.msdk.api;

import android.content.Context;

import com.ft.sdk.gamesdk.core.GameSdk;
import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.SDKConstant;
import com.ft.sdk.msdk.model.pay.MPayInfo;
import com.ft.sdk.msdk.utils.DataDecryptorV2;
import com.ft.sdk.msdk.utils.LogUtil;
import com.ft.sdk.msdk.utils.ToastUtils;
import com.ft.sdk.toutiao.EventReporter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback for the createOrder request in Platform.pay. It decrypts cdata with DataDecryptorV2 and
 * sends flag "1" orders to GameSdk.
 */
class PayOrderCallback
  implements FTHttpClient.HttpCallback
{
  final Platform platform;
  final Context context;
  final MPayInfo payInfo;
  final FTResultListener listener;

  PayOrderCallback(Platform paramPlatform, Context paramContext, MPayInfo paramMPayInfo, FTResultListener paramFTResultListener)
  {
    this.platform = paramPlatform;
    this.context = paramContext;
    this.payInfo = paramMPayInfo;
    this.listener = paramFTResultListener;
  }
  
  @Override
  public void onError(int paramInt, String paramString)
  {
    // Lets the user pay again after a transport error, and tells the listener.
    this.platform.isPay = true;
    this.listener.onFail(paramInt, paramString);
  }
  
  @Override
  public void onSuccess2(HttpResponse paramHttpResponse)
  {
    // Re-enabled first, so a parse failure or error code does not block later pay() calls.
    this.platform.isPay = true;
    if (paramHttpResponse.getCode() == 200) {
      // Only a 200 answer counts as order success.
      EventReporter.getInstance().report(SDKConstant.EVENT_ORDER_SUCCESS);
      try
      {
        JSONObject localJSONObject = new JSONObject(paramHttpResponse.getData());
        String str1 = localJSONObject.getString("m_order_no");
        final String str2 = localJSONObject.getString("cch_data");
        String str3 = new DataDecryptorV2(this.context).decrypt(localJSONObject.getString("cdata"));
        this.payInfo.setMoid(str1);
        this.payInfo.setExt(this.platform.ext);
        String str4 = new JSONObject(str3).getString("flag");
        LogUtil.w("pcode = " + str4);
        // When flag is "1" the order goes to GameSdk.pay. Otherwise it goes to the subclass
        // payPlatform with cch_data as reqData.
        if ((str4 == "1") || (str4.equals("1")))
        {
          GameSdk.getInstance().pay(this.context, this.payInfo, new PayResultListener(this));
          return;
        }
        this.platform.payPlatform(this.context, this.payInfo, str2, new PayFallbackListener(this));
        return;
      }
      catch (JSONException localJSONException)
      {
        localJSONException.printStackTrace();
        // A missing key or bad JSON, including inside the decrypted data, ends as code 203 with a
        // fixed message.
        this.listener.onFail(203, "支付异常");
        return;
      }
    }
    ToastUtils.showToast(this.context, paramHttpResponse.getMessage());
    this.listener.onFail(203, paramHttpResponse.getMessage());
  }
}
