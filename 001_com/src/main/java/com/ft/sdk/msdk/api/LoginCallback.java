/*
 * Receives the server's answer to the login verification sent by Platform.loginSuccessCallback. A
 * transport error becomes a fail with code 203 on the game's login listener. Any HTTP reply,
 * whatever its status, is passed whole to LoginSuccessHandler together with both listeners.
 */
package com.ft.sdk.msdk.api;

import android.content.Context;

import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.api.callback.MLoginListener;
import com.ft.sdk.msdk.module.login.LoginSuccessHandler;

class LoginCallback
  implements FTHttpClient.HttpCallback
{
  final Platform platform;
  final FTResultListener loginListener;
  final Context context;
  final MLoginListener listener;

  LoginCallback(Platform platform, FTResultListener loginListener, Context context, MLoginListener listener)
  {
    this.platform = platform;
    this.loginListener = loginListener;
    this.context = context;
    this.listener = listener;
  }
  
  @Override
  public void onError(int errorCode, String errorMessage)
  {
    // The client's errorCode is dropped, so callers see 203 for every transport failure.
    this.loginListener.onFail(203, errorMessage);
  }
  
  @Override
  public void onSuccess(HttpResponse response)
  {
    LoginSuccessHandler.handle(this.context, response, this.loginListener, this.listener);
  }
}
