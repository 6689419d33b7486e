package com.ft.sdk.msdk.utils;

import android.content.Context;

import com.ft.sdk.msdk.module.init.InitManager;

import java.io.IOException;

/** The game's channel: the cchid of the SDK's config asset. */
public class ChannelUtils {
    public static String getChannel(Context context) {
        try {
            return InitManager.readConfig(context).optString("cchid");
        } catch (IOException e) {
            return "";
        }
    }
}
