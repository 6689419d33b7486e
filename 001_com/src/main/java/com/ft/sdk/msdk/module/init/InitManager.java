/*
 * Reads the SDK's JSON config asset once into a static cache, then builds the init settings and
 * game ids from it. The calls must run in order: loadGameConfig fills the instance's gameConfig,
 * which init needs to build its request. On a 200 answer, init reads cdata, decrypts it with
 * DataDecryptorV2 and reads its flag. It saves the flag in the preferences and copies it into
 * GameConfig, and only then tells the listener of success.
 */
package com.ft.sdk.msdk.module.init;

import android.content.Context;
import android.os.Bundle;

import com.ft.sdk.http.api.AccountApi;
import com.ft.sdk.http.api.ApiUrlConfig;
import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.init.InitParams;
import com.ft.sdk.msdk.model.init.SDKDataConfig;
import com.ft.sdk.msdk.utils.DataDecryptorV2;
import com.ft.sdk.msdk.utils.LogUtil;
import com.ft.sdk.platform.config.GameConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads the SDK's settings from its config asset and makes the init request, whose answer (cdata,
 * encoded {flag}) picks the platform: "1" the SDK's own, anything else the channel's.
 */
public class InitManager {
    /**
     * Created lazily on first use; getInstance is synchronized so two threads cannot each create
     * one.
     */
    private static InitManager instance;
    /**
     * Static cache shared by every caller, including ChannelUtils. It stays null until a read
     * succeeds, so a failed read is tried again on the next call.
     */
    private static JSONObject config;
    private GetGameConfig gameConfig;

    public static synchronized InitManager getInstance() {
        if (instance == null) {
            instance = new InitManager();
        }
        return instance;
    }

    /** The config asset (ApiUrlConfig.CONFIG_ASSET) as JSON, read once: an asset can't change while the app runs. */
    public static synchronized JSONObject readConfig(Context context) throws IOException {
        if (config != null) {
            return config;
        }
        try (InputStream in = context.getAssets().open(ApiUrlConfig.CONFIG_ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            // Copies the asset in 1024-byte chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            config = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            return config;
        } catch (JSONException e) {
            // A malformed asset is rethrown as an IOException, so callers handle a missing asset
            // and a bad one in a single catch; the cache stays null.
            throw new IOException(ApiUrlConfig.CONFIG_ASSET + ": " + e.getMessage());
        }
    }

    public InitParams loadInitParams(Context context, InitParams params, String appkey) {
        try {
            JSONObject c = readConfig(context);
            // optInt yields 0 for a missing or non-numeric key, so an asset without usesdk gives
            // usesdk 0.
            return new InitParams(c.optInt("isSplashShow"), c.optInt("usesdk"), c.optInt("usePlatformExit"));
        } catch (IOException e) {
            LogUtil.w("读取配置失败：" + e.getMessage());
            // On failure the caller's params are kept, or an all-zero InitParams when none were
            // passed.
            return params != null ? params : new InitParams();
        }
    }

    /** The game's ids; null, with the listener told, when the config can't be read. */
    public GetGameConfig loadGameConfig(Context context, FTResultListener listener) {
        try {
            JSONObject c = readConfig(context);
            gameConfig = new GetGameConfig(c.optString("appid"), c.optString("cchid"), c.optString("mdid"));
        } catch (IOException e) {
            // Clearing the field means a later init returns without sending, even if an earlier
            // load had succeeded.
            gameConfig = null;
            listener.onFail(203, "读取配置失败");
        }
        return gameConfig;
    }

    /** Runs after loadGameConfig; without a config there is nothing to send (the game was told). */
    public void init(final Context context, String appkey, final FTResultListener listener) {
        if (gameConfig == null) {
            return;
        }
        Map<String, String> p = new HashMap<>();
        p.put("appid", gameConfig.getAppid());
        p.put("cchid", gameConfig.getCchid());
        p.put("mdid", gameConfig.getMdid());
        p.put("appkey", appkey);
        String url;
        try {
            url = AccountApi.getUrl(context, ApiUrlConfig.INIT);
        } catch (IOException e) {
            listener.onFail(203, "读取配置失败");
            return;
        }
        FTHttpClient.getInstance(context).post(url, p, new FTHttpClient.HttpCallback() {
            @Override
            public void onSuccess(HttpResponse result) {
                // Any code other than 200 goes to the listener with the server's message
                // unchanged, and nothing is stored.
                if (result.getCode() != 200) {
                    listener.onFail(result.getCode(), result.getMessage());
                    return;
                }
                try {
                    String cdata = new JSONObject(result.getData()).getString("cdata");
                    // A missing cdata or flag key, or a decrypted text that is not JSON, throws
                    // JSONException, which is reported as 203.
                    String flag = new JSONObject(new DataDecryptorV2(context).decrypt(cdata)).getString("flag");
                    SDKDataConfig.setCdata(context, flag);
                    // The same flag is written both to GameConfig.cdata and to
                    // GameConfig.skipSplash.
                    GameConfig.cdata = flag;
                    GameConfig.skipSplash = flag;
                    listener.onSuccess(new Bundle());
                } catch (JSONException e) {
                    listener.onFail(203, "初始化数据异常");
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Transport errors reach the listener with their own code and message.
                listener.onFail(errorCode, errorMessage);
            }
        });
    }
}
