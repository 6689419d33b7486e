/*
 * Handles the server reply to the create-order request sent by Platform.pay. For a 200 reply it
 * reads the order number, channel data and an encrypted cdata block from the JSON body. It then
 * stores the order number and the platform's ext on the pay info and routes payment by the
 * decrypted flag. The value "1" goes to GameSdk.pay with a PayResultListener; anything else goes
 * to the subclass's payPlatform with a PayFallbackListener. Parse failures and non-200 replies
 * fail the caller's listener with code 203.
 */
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

class PayOrderCallback
  implements FTHttpClient.HttpCallback
{
  final Platform platform;
  final Context context;
  final MPayInfo payInfo;
  final FTResultListener listener;

  PayOrderCallback(Platform platform, Context context, MPayInfo payInfo, FTResultListener listener)
  {
    this.platform = platform;
    this.context = context;
    this.payInfo = payInfo;
    this.listener = listener;
  }
  
  @Override
  public void onError(int errorCode, String errorMessage)
  {
    // Lets the user pay again after a transport error, and tells the listener.
    this.platform.isPay = true;
    this.listener.onFail(errorCode, errorMessage);
  }
  
  @Override
  public void onSuccess(HttpResponse response)
  {
    // isPay is reset before the code check so that every reply, good or bad, unlocks the next pay
    // call.
    this.platform.isPay = true;
    if (response.getCode() == 200) {
      // Only a 200 answer counts as order success.
      EventReporter.getInstance().report(SDKConstant.EVENT_ORDER_SUCCESS);
      try
      {
        JSONObject json = new JSONObject(response.getData());
        String orderNo = json.getString("m_order_no");
        final String cchData = json.getString("cch_data");
        // A missing key or malformed JSON here, or in the decrypted text two lines down, jumps to
        // the catch below.
        String cdata = new DataDecryptorV2(this.context).decrypt(json.getString("cdata"));
        this.payInfo.setMoid(orderNo);
        this.payInfo.setExt(this.platform.ext);
        String flag = new JSONObject(cdata).getString("flag");
        LogUtil.w("pcode = " + flag);
        if (flag.equals("1"))
        {
          GameSdk.getInstance().pay(this.context, this.payInfo, new PayResultListener(this));
          return;
        }
        this.platform.payPlatform(this.context, this.payInfo, cchData, new PayFallbackListener(this));
        return;
      }
      catch (JSONException e)
      {
        e.printStackTrace();
        this.listener.onFail(203, "支付异常");
        return;
      }
    }
    ToastUtils.showToast(this.context, response.getMessage());
    this.listener.onFail(203, response.getMessage());
  }
}
