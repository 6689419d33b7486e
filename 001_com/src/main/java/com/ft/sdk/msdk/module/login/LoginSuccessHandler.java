package com.ft.sdk.msdk.module.login;

import android.content.Context;
import android.os.Bundle;

import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.api.callback.MLoginListener;
import com.ft.sdk.msdk.model.login.LoginDataConfig;
import com.ft.sdk.msdk.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's answer to a login: on 200 the token is kept (pay needs it) and the game gets
 * {login_token, appid, cchid}; otherwise the message, as a toast and onFail(203). The platform's
 * hook hears the outcome afterwards.
 */
public class LoginSuccessHandler {
    public static void handle(Context context, HttpResponse response, FTResultListener listener, MLoginListener mLoginListener) {
        String msg = response.getMessage();
        boolean ok = false;
        if (response.getCode() == 200) {
            try {
                JSONObject data = new JSONObject(response.getData());
                Bundle bundle = new Bundle();
                bundle.putString("login_token", data.getString("login_token"));
                bundle.putString("appid", data.optString("appid"));
                bundle.putString("cchid", data.optString("cchid"));
                LoginDataConfig.setLoginToken(context, bundle.getString("login_token"));
                LoginDataConfig.setLoginUname(context, data.optString("uname"));
                ok = true;
                listener.onSuccess(bundle);
            } catch (JSONException e) {
                msg = "登录数据异常";
                listener.onFail(203, msg);
            }
        } else {
            ToastUtils.showToast(context, msg);
            listener.onFail(203, msg);
        }
        if (mLoginListener != null) {
            mLoginListener.onVerified(ok, msg);
        }
    }
}
