package com.ft.sdk.msdk.model.init;

import android.content.Context;

/**
 * Kept answer of the init request: cdata "1" runs the SDK's own platform (GameSDK), anything else
 * the channel's. Kept so a login before a later init has finished picks the same platform.
 */
public class SDKDataConfig {
    private static final String PREFS = "ftgame_sdk_data";

    public static String getCdata(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("cdata", "");
    }

    public static void setCdata(Context context, String cdata) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("cdata", cdata).apply();
    }
}
