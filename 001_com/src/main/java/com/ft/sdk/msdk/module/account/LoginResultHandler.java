package com.ft.sdk.msdk.module.account;

import android.content.Context;

import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.login.AccountRecord;

/** The phone-register page's name for the own pages' login handling (module.login.LoginResultHandler). */
public class LoginResultHandler {
    public static void handle(Context context, HttpResponse response, AccountRecord record, FTResultListener listener) {
        com.ft.sdk.msdk.module.login.LoginResultHandler.handleResult(context, response, record, listener);
    }
}
