package com.galnolix.plugin.core.lib.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.galnolix.plugin.core.lib.constant.GameSDKConstant;
import com.galnolix.plugin.core.lib.listener.OnInitListener;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

/**
 * The game's ids for the server. The host sets them from the launch params; initGameConfig fills
 * what it left empty from the asset GameSDKConstant.GAME_CONFIG.
 */
public class JYGameConfig {
    public static String appId;
    public static String agentId;
    public static String channelId;

    /**
     * Calls the listener once: onFail when the asset can't be read or appId/agentId stay empty.
     */
    public static void initGameConfig(Activity activity, OnInitListener listener) {
        JSONObject json;
        try (InputStream is = activity.getAssets().open(GameSDKConstant.GAME_CONFIG)) {
            json = new JSONObject(new Scanner(is, "UTF-8").useDelimiter("\\A").next());
        } catch (Exception e) {
            listener.onFail(GameSDKConstant.GAME_CONFIG + "配置错误");
            return;
        }
        if (TextUtils.isEmpty(appId)) {
            appId = json.optString("appId");
        }
        if (TextUtils.isEmpty(agentId)) {
            agentId = json.optString("agentId");
        }
        if (TextUtils.isEmpty(channelId)) {
            channelId = json.optString("channelId");
        }
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(agentId)) {
            listener.onFail("参数文件错误");
            return;
        }
        listener.onSuccess();
    }
}
