/*
 * Loads the plugin's startup settings from a JSON file in the app's assets into public static
 * fields that other classes read, such as SDKUpdateDialog, which names its download file after
 * appId. The result is reported through the listener: onSuccess once the fields are parsed and
 * appId and agentId are non-empty, or onFail with a message for each way reading or parsing can
 * fail. Every listener call is skipped when the listener is null.
 */
package com.galnolix.plugin.core.download;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.galnolix.plugin.core.lib.listener.OnInitListener;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

//初始化CPA配置文件
public class SDKGameConfig007 {
    /**
     * These initial values last only until a config is parsed, because optString puts an empty
     * string in place of any missing key.
     */
    public static String appId = "12893";
    public static String agentId = "0";
    public static String channelId = "7001";
    /**
     * Both version fields become 0 when their key is missing or not numeric, because optInt
     * returns 0 then.
     */
    public static int app_version;
    public static int app_new_version;


    public static void initGameConfig(Context context, OnInitListener listener){
        getGameInfo(context, listener);
    }


    private static void getGameInfo(Context context, OnInitListener listener) {
        AssetManager assetManager = context.getAssets();
        if (assetManager == null) {
            if (listener != null) {
                listener.onFail("获取assets失败");
            }
            return;
        } else {
            // AssetManager.open throws when the asset is absent, so a missing file ends in the
            // outer catch with its generic message; try-with-resources closes the stream on every
            // path.
            try (InputStream is = assetManager.open("jsq007_config.json")) {
                if (is == null) {
                    if (listener != null) {
                        listener.onFail("jsq007_config.json文件不存在");
                    }
                    return;
                }
                BufferedReader br = new BufferedReader(new InputStreamReader(is));

                StringBuilder sb = new StringBuilder();
                String line;
                // readLine drops line breaks, so the lines are joined with nothing between them;
                // JSON does not need the breaks.
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }

                String result = sb.toString();
                if (TextUtils.isEmpty(result)) {
                    if (listener != null) listener.onFail("初始化失败");
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    appId = jsonObject.optString("appId");
                    agentId = jsonObject.optString("agentId");
                    channelId = jsonObject.optString("channelId");
                    jsonObject.optString("baseUrl");
                    app_version = jsonObject.optInt("app_version");
                    app_new_version = jsonObject.optInt("app_new_version");

                    // The statics are assigned before this check, so a failed check leaves them
                    // overwritten. For example, {"appId":"5"} sets appId to "5" and agentId to "",
                    // then reports 参数文件错误.
                    if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(agentId)) {
                        if (listener != null) listener.onFail("参数文件错误");
                        return;
                    }
                    if (listener != null) listener.onSuccess();

                } catch (JSONException e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onFail("jsq007_config.json配置错误");
                    }
                }
            } catch (Exception e) {
                if (listener != null) {
                    listener.onFail("jsq007_config.json配置错误");
                }
            }
        }
    }


}
