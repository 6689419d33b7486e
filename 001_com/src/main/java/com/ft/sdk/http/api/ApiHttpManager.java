package com.ft.sdk.http.api;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.msdk.model.pay.MPayInfo;

import java.util.HashMap;
import java.util.Map;

/** The platform's requests to the FT server: device report, login check, orders, roles, errors. */
public class ApiHttpManager extends AccountApi {

    public ApiHttpManager(Context context) {
        super(context);
    }

    public void reportDeviceInit(FTHttpClient.HttpCallback callback) {
        post(ApiUrlConfig.DEVICE_INIT, params("device_id", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID),
                "model", Build.MODEL, "os", "android " + Build.VERSION.RELEASE), callback);
    }

    /** params: what the platform's own login gave, for the server to check with the platform. */
    public void verifyLogin(String params, FTHttpClient.HttpCallback callback) {
        post(ApiUrlConfig.VERIFY_LOGIN, params("params", params), callback);
    }

    public void createOrder(MPayInfo payInfo, String ext, FTHttpClient.HttpCallback callback) {
        Map<String, String> p = params();
        p.putAll(payInfo.toMap());
        p.put("ext", ext);
        post(ApiUrlConfig.CREATE_ORDER, p, callback);
    }

    /** Pays an order at the SDK's own cashier. */
    public void payOrder(MPayInfo payInfo, FTHttpClient.HttpCallback callback) {
        post(ApiUrlConfig.PAY, params("m_order_no", payInfo.getMoid(), "access_token", payInfo.getAccess_token()), callback);
    }

    public void submitRoleInfo(String type, HashMap<String, String> info) {
        Map<String, String> p = params();
        p.putAll(info);
        p.put("type", type);
        post(ApiUrlConfig.ROLE_INFO, p, IGNORE);
    }

    public void reportError(String type, String msg) {
        post(ApiUrlConfig.REPORT_ERROR, params("type", type, "msg", msg), IGNORE);
    }
}
