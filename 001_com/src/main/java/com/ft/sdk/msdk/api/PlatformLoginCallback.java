/*
 * Receives the server's answer to a login request for a Platform. A transport error fails the
 * game's login listener with code 203. Every HTTP reply, whatever its status, goes to
 * LoginResultHandler together with both listeners.
 */
package com.ft.sdk.msdk.api;

import android.content.Context;

import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.api.callback.MLoginListener;
import com.ft.sdk.msdk.module.login.LoginResultHandler;

class PlatformLoginCallback
  implements FTHttpClient.HttpCallback
{
  final Platform platform;
  final FTResultListener loginListener;
  final Context context;
  final MLoginListener listener;

  PlatformLoginCallback(Platform platform, FTResultListener loginListener, Context context, MLoginListener listener)
  {
    this.platform = platform;
    this.loginListener = loginListener;
    this.context = context;
    this.listener = listener;
  }
  
  @Override
  public void onError(int errorCode, String errorMessage)
  {
    // The client's errorCode is not forwarded; 203 stands for every transport failure.
    this.loginListener.onFail(203, errorMessage);
  }
  
  public void onSuccess(HttpResponse response)
  {
    LoginResultHandler.handle(this.context, response, this.loginListener, this.listener);
  }
}
