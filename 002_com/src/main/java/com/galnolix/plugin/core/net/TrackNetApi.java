/*
 * Builds the common request fields that describe the app, channel and device, and posts tracking
 * requests such as activation and role creation through the HTTP library. getBaseParams returns a
 * new map each time, so NetApi and the methods here can add or override entries without affecting
 * other requests.
 */
package com.galnolix.plugin.core.net;

import android.text.TextUtils;

import com.galnolix.plugin.core.api.SDK007;
import com.galnolix.plugin.core.lib.constant.ApiConstant;
import com.galnolix.plugin.core.lib.constant.GameSDKConstant;
import com.galnolix.plugin.core.lib.game.JYLoginManager;
import com.galnolix.plugin.core.lib.utils.DeviceUtils;
import com.galnolix.plugin.core.lib.utils.JYGameConfig;
import com.galnolix.plugin.core.lib.utils.NetworkUtils;
import com.suny.libs.net.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

public final class TrackNetApi {

    private static final String TAG = "TrackKNetApi";

    /**
     * Sends the map as form parameters with the empty headers from getHeaders, delivering the
     * result to the callback.
     */
    public static void post(Map<String, String> params, String url, JsonCallback callback) {
        StringBuffer sb = new StringBuffer();
        for (String key : params.keySet()) {
            sb.append(key + "=" + params.get(key) + ", ");
        }

        OkHttpUtils.post()
                .url(url)
                .headers(getHeaders())
                .params(params)
                .build()
                .execute(callback);
    }

    public static Map<String, String> getHeaders() {
        return new HashMap<>();
    }

    /**
     * "type" is always "1". The device fields are read through the context held by
     * SDK007.getInstance(), so that context must be set before any request is built. Every field
     * is read again on each call.
     */
    public static Map<String, String> getBaseParams() {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(1));
        params.put("appId", JYGameConfig.appId);
        params.put("aid", JYGameConfig.agentId);
        params.put("cid", JYGameConfig.channelId);
        params.put("deviceId", DeviceUtils.getDeviceId(SDK007.getInstance().getContext()));
        params.put("device_type", DeviceUtils.getSystemModel());
        params.put("network", NetworkUtils.getNetworkState(SDK007.getInstance().getContext()).getValue());
        params.put("op", DeviceUtils.getOperator(SDK007.getInstance().getContext()));
        params.put("os", "android");
        params.put("os_version", DeviceUtils.getOSVersion());
        params.put("sdk_version", GameSDKConstant.sdkVersion);

        // An empty or null identifier becomes "unknown", so these three keys are always present. A
        // non-empty one is fetched twice: once for the check and once for the value.
        String imei = TextUtils.isEmpty(DeviceUtils.getIMEI(SDK007.getInstance().getContext())) ? "unknown" : DeviceUtils.getIMEI(SDK007.getInstance().getContext());
        String oaid = TextUtils.isEmpty(DeviceUtils.getOAID(SDK007.getInstance().getContext())) ? "unknown" : DeviceUtils.getOAID(SDK007.getInstance().getContext());
        String androidid = TextUtils.isEmpty(DeviceUtils.getAndroidId(SDK007.getInstance().getContext())) ? "unknown" : DeviceUtils.getAndroidId(SDK007.getInstance().getContext());
        params.put("imei", imei);
        params.put("oaid", oaid);
        params.put("androidid", androidid);
        return params;
    }

    /**
     * 初始化激活
     */
    public static void initActivation(final JsonCallback<String> callback) {
        Map<String, String> params = TrackNetApi.getBaseParams();
        // Sends the base fields only.
        post(params, ApiConstant.WAN91_USER_ACTIVATION, callback);
    }

    /**
     * 注册
     */
    public static void registerAccount(String account, String password, String confirm_password, final JsonCallback<String> callback) {
        Map<String, String> params = TrackNetApi.getBaseParams();
        params.put("account", account);
        params.put("password", password);
        params.put("confirm_password", confirm_password);
    }

    /**
     * The caller's entries override the base ones, and token and auth are written last. They
     * therefore replace any token or auth the caller passed.
     */
    public static void roleCreate(Map<String, String> params, final JsonCallback<String> callback) {
        Map<String, String> params_role = TrackNetApi.getBaseParams();
        params_role.putAll(params);
        params_role.put("token", JYLoginManager.getLoginToken());
        params_role.put("auth", JYLoginManager.getSmallToken());
        post(params_role, ApiConstant.WAN91_USER_CREATEROLE, callback);
    }

}
