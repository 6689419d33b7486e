package com.galnolix.lib.channel.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galnolix.lib.channel.bean.CchOrder;
import com.galnolix.plugin.bridge.SDKInterface;
import com.galnolix.plugin.core.net.JsonCallback;
import com.suny.libs.net.OkHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * A channel's platform as the host sees it: the host's calls (init, login, logout, pay, role,
 * exit, lifecycle), with the results reported through its SDKInterface. The channel logs its user
 * in and takes the payment; the 007 server turns the channel's login into a 007 login
 * (loginTo007) and the game's order into a channel order (pay007). The server's address and the
 * game's appId are those of the plug-in's config asset jsq007_config.json.
 */
public abstract class Platform {
    /** 渠道登录、渠道下单接口，前面加上配置里的 baseUrl。 */
    public static final String SDK007_CHANNEL_LOGIN = "channel/login";
    public static final String SDK007_CHANNEL_ORDER = "channel/order";

    protected Context mContext;
    protected SDKInterface sdkInterface;
    private String token = "";

    public Platform(Context context, SDKInterface sdkInterface) {
        this.mContext = context;
        this.sdkInterface = sdkInterface;
    }

    public abstract void init();

    public abstract void login();

    public abstract void logout();

    public abstract void pay(CchOrder cchOrder);

    public abstract void setRoleInfo(Map<String, String> map);

    public abstract void exit();

    /** Logs the channel's user (JSON uid, token, channel_code) in at 007. */
    public void loginTo007(Context context, String channel_login_data) {
        Map<String, String> params = new HashMap<>();
        params.put("channel_login_data", channel_login_data);
        post(context, SDK007_CHANNEL_LOGIN, params, new JsonCallback<String>() {
            @Override
            public void onError(Exception e) {
                sdkInterface.loginResult(-1, "登录失败：" + e.getMessage(), new Bundle());
            }

            @Override
            public void onResponse(String data) {
                try {
                    JSONObject user = new JSONObject(data);
                    token = user.getString("token");
                    Bundle bundle = new Bundle();
                    bundle.putString("plugin_userId", user.getString("user_id"));
                    bundle.putString("plugin_token", token);
                    bundle.putString("plugin_auth", user.optString("auth"));
                    bundle.putString("plugin_timeStamp", null);
                    bundle.putInt("plugin_ageStatus", user.optInt("age_status"));
                    bundle.putString("plugin_birthday", null);
                    bundle.putString("plugin_extra_param", null);
                    sdkInterface.loginResult(1, "登录成功", bundle);
                } catch (JSONException e) {
                    onError(e);
                }
            }
        });
    }

    /** Makes the game's order (JSON, amount in fen) a channel order at 007, then pays it. */
    public void pay007(Context context, String orderData) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("order_data", orderData);
        post(context, SDK007_CHANNEL_ORDER, params, new JsonCallback<CchOrder>() {
            @Override
            public void onError(Exception e) {
                sdkInterface.payResult(-1, "下单失败：" + e.getMessage(), new Bundle());
            }

            @Override
            public void onResponse(CchOrder order) {
                pay(order);
            }
        });
    }

    private static void post(Context context, String path, Map<String, String> params, JsonCallback<?> callback) {
        try (InputStream in = context.getAssets().open("jsq007_config.json")) {
            JSONObject config = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            String base = config.getString("baseUrl");
            params.put("appId", config.getString("appId"));
            OkHttpUtils.post().url((base.endsWith("/") ? base : base + "/") + path).params(params).build()
                    .execute(callback);
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    public void onResume() {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onStop() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent newIntent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
