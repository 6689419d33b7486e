package com.quicksdk.utility;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Stand-in for QuickSDK (not served): the channel's settings, read from the asset
 * quicksdk_config.json ("appkey", "callbackUrl", "channelType", "channelAdapter": the package of the
 * channel's adapter set). The product code comes from Sdk.init.
 */
public final class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();
    private JSONObject values = new JSONObject();
    private String productCode = "";

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public void load(Context context) {
        try (InputStream in = context.getAssets().open("quicksdk_config.json");
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            values = new JSONObject(scanner.hasNext() ? scanner.next() : "{}");
        } catch (IOException | JSONException e) {
            values = new JSONObject();
        }
    }

    public String getConfigValue(String key) {
        return values.optString(key);
    }

    public int getChannelType() {
        return values.optInt("channelType");
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }
}
