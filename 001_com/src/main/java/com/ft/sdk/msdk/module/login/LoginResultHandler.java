package com.ft.sdk.msdk.module.login;

import android.content.Context;

import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.api.callback.MLoginListener;

/** The server's answer to a login; a platform's login check is LoginSuccessHandler's work. */
public class LoginResultHandler {
    public static void handle(Context context, HttpResponse response, FTResultListener listener, MLoginListener mLoginListener) {
        LoginSuccessHandler.handle(context, response, listener, mLoginListener);
    }
}
