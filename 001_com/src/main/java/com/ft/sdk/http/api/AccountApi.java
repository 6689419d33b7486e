package com.ft.sdk.http.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.msdk.model.login.LoginDataConfig;
import com.ft.sdk.msdk.module.init.InitManager;

import org.json.JSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Requests to the FT server through FTHttpClient; each carries the game's ids (appid, cchid, mdid)
 * and the login token.
 */
public class AccountApi {
    /** For calls whose answer nobody waits for. */
    static final FTHttpClient.HttpCallback IGNORE = new FTHttpClient.HttpCallback() {
        @Override
        public void onSuccess(HttpResponse result) {
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
        }
    };

    protected final Context context;

    public AccountApi(Context context) {
        this.context = context;
    }

    /** The server's address (baseUrl of the config asset) joined with a path. */
    public static String getUrl(Context context, String path) throws IOException {
        String base = InitManager.readConfig(context).optString("baseUrl");
        return (base.endsWith("/") ? base : base + "/") + path;
    }

    public static String mapToString(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        return sb.toString();
    }

    protected Map<String, String> params() {
        Map<String, String> p = new LinkedHashMap<>();
        try {
            JSONObject config = InitManager.readConfig(context);
            p.put("appid", config.optString("appid"));
            p.put("cchid", config.optString("cchid"));
            p.put("mdid", config.optString("mdid"));
        } catch (IOException e) {
            // post() reports the unreadable config
        }
        p.put("token", LoginDataConfig.getLoginToken(context));
        return p;
    }

    /** Without a readable config the callback hears of it later on the main thread, as of a network failure. */
    protected void post(String path, Map<String, String> params, final FTHttpClient.HttpCallback callback) {
        try {
            FTHttpClient.getInstance(context).post(getUrl(context, path), params, callback);
        } catch (IOException e) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(203, "读取配置失败");
                }
            });
        }
    }

    public void reportEvent(String eventCode) {
        post(ApiUrlConfig.REPORT_EVENT, params("event", eventCode), IGNORE);
    }

    /** Like post, as a GET that shows the loading dialog while it runs when showLoading. */
    protected void get(String path, Map<String, String> params, FTHttpClient.HttpCallback callback, boolean showLoading) {
        try {
            FTHttpClient.getInstance(context).get(getUrl(context, path), params, callback, showLoading);
        } catch (IOException e) {
            post(path, params, callback); // reports the unreadable config
        }
    }

    /** params() with the given names and values. */
    protected Map<String, String> params(String... namesAndValues) {
        Map<String, String> p = params();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            p.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        return p;
    }

    public void loginWithPassword(String account, String password, FTHttpClient.HttpCallback callback, boolean showLoading) {
        get(ApiUrlConfig.LOGIN_PASSWORD, params("account", account, "password", password), callback, showLoading);
    }

    /** Logs the phone's account in with the SMS code and gives it the new password. */
    public void loginWithSmsCode(String phone, String code, String password, FTHttpClient.HttpCallback callback) {
        post(ApiUrlConfig.LOGIN_SMS, params("phone", phone, "code", code, "password", password), callback);
    }

    /** type: "1" register, "2" bind, "3" login / find password. */
    public void sendSmsCode(String phone, String type, FTHttpClient.HttpCallback callback) {
        post(ApiUrlConfig.SEND_SMS, params("phone", phone, "type", type), callback);
    }

    public void sendVerificationCode(String phone, String type, FTHttpClient.HttpCallback callback) {
        sendSmsCode(phone, type, callback);
    }

    public void phoneRegister(String phone, String code, String password, FTHttpClient.HttpCallback callback) {
        post(ApiUrlConfig.PHONE_REGISTER, params("phone", phone, "code", code, "password", password), callback);
    }

    public void register(String account, String password, FTHttpClient.HttpCallback callback) {
        post(ApiUrlConfig.REGISTER, params("account", account, "password", password), callback);
    }

    /** A free account name and password for the register page (the answer's uinfo). */
    public void fetchSavedAccount(FTHttpClient.HttpCallback callback) {
        post(ApiUrlConfig.SUGGEST_ACCOUNT, params(), callback);
    }

    public void bindPhone(String phone, String code, FTHttpClient.HttpCallback callback, boolean showLoading) {
        get(ApiUrlConfig.BIND_PHONE, params("phone", phone, "code", code), callback, showLoading);
    }

    public void verifyRealName(String idNo, String name, FTHttpClient.HttpCallback callback, boolean showLoading) {
        get(ApiUrlConfig.REAL_NAME, params("id_no", idNo, "name", name), callback, showLoading);
    }
}
