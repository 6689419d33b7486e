package com.ft.sdk.msdk.module.login;

import android.content.Context;
import android.view.View;

import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.api.callback.MLoginListener;
import com.ft.sdk.msdk.model.login.AccountRecord;
import com.ft.sdk.msdk.model.login.LoginDataConfig;
import com.ft.sdk.msdk.utils.AccountSaver;
import com.ft.sdk.msdk.utils.ToastUtils;
import com.ft.sdk.msdk.utils.ZipString;
import com.ft.sdk.platform.config.GameConfig;
import com.ft.sdk.platform.ui.base.dialog.BaseDialog;
import com.ft.sdk.platform.ui.login.view.CertificationTipsView;
import com.ft.sdk.platform.ui.login.view.CertificationView;
import com.ft.sdk.platform.ui.login.view.MinorTipsView;

import org.json.JSONException;
import org.json.JSONObject;

/** The server's answer to a login; a platform's login check is LoginSuccessHandler's work. */
public class LoginResultHandler {
    public static void handle(Context context, HttpResponse response, FTResultListener listener, MLoginListener mLoginListener) {
        LoginSuccessHandler.handle(context, response, listener, mLoginListener);
    }

    /**
     * A login on the own platform's pages (password, SMS, register). On 200: the account (name
     * from the answer, password from the page) is remembered, the game is told as after any
     * login, the account's state and the platform's settings for the pages are taken, and the
     * real-name pages open when due. Otherwise the page stays and shows the server's message.
     */
    public static void handleResult(Context context, HttpResponse response, AccountRecord record, FTResultListener listener) {
        if (response.getCode() != 200) {
            ToastUtils.showToast(context, response.getMessage());
            return;
        }
        JSONObject data;
        try {
            data = new JSONObject(response.getData());
        } catch (JSONException e) {
            data = new JSONObject();
        }
        record.setAccountUname(data.optString("uname"));
        record.setLoginUname(data.optString("uname"));
        LoginDataConfig.setAccountUname(context, record.getAccount());
        LoginDataConfig.setAccountPwd(context, ZipString.json2ZipString(record.toJsonString()));
        new AccountSaver(context).save(context, record);
        GameConfig.phoneBound = data.optBoolean("phone_bound");
        GameConfig.certified = data.optBoolean("certified");
        GameConfig.loginMode = data.optString("login_mode", "0");
        GameConfig.bindStatus = data.optString("bind_status");
        GameConfig.certificationType = data.optString("certification_type");
        GameConfig.serviceQq = data.optString("service_qq");
        GameConfig.hideLogo = data.optString("hide_logo");
        LoginSuccessHandler.handle(context, response, listener, null);
        boolean minor = data.optBoolean("minor");
        String type = GameConfig.certificationType;
        if (minor || !GameConfig.certified && ("1".equals(type) || "2".equals(type))) {
            showRealName(context, minor);
        }
    }

    /** A minor's tips, or the real-name tips whose confirm opens the real-name page ("2": no way round). */
    private static void showRealName(final Context context, boolean minor) {
        BaseDialog dialog = new BaseDialog(context) {
            @Override
            public void onConfirm() {
                showPage(new CertificationView(context, this));
            }
        };
        dialog.setCancelable(false);
        GameConfig.certificationShowing = true;
        if (minor) {
            dialog.showPage(new MinorTipsView(context, dialog));
            return;
        }
        CertificationTipsView tips = new CertificationTipsView(context, dialog);
        dialog.showPage(tips);
        if ("2".equals(GameConfig.certificationType)) {
            tips.setCloseVisibility(View.GONE);
        }
    }
}
