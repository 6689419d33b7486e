/*
 * Retries device initialisation on the shared api object after a failed request or a non-200
 * reply, counting attempts in api.devInitTime and giving up once that counter exceeds 3.
 */
package com.ft.sdk.msdk.api;

import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.api.client.FTHttpClient;

class DeviceInitCallback
  implements FTHttpClient.HttpCallback
{
  final BaseFTGameApi api;

  DeviceInitCallback(BaseFTGameApi api)
  {
    this.api = api;
  }
  
  @Override
  public void onError(int errorCode, String errorMessage)
  {
    if (this.api.devInitTime > 3) {
      return;
    }
    this.api.deviceInit();
    this.api.devInitTime += 1;
  }
  
  @Override
  public void onSuccess(HttpResponse response)
  {
    // Code 200 ends the retry chain.
    if (response.getCode() == 200) {
      return;
    }
    if (this.api.devInitTime > 3) {
      return;
    }
    this.api.deviceInit();
    this.api.devInitTime += 1;
  }
}
