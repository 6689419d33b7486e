package com.galnolix.plugin.core.lib.utils;

import android.content.Context;
import android.content.pm.ActivityInfo;

import com.galnolix.plugin.api.SDK007Plugin;

/**
 * sdk 通用类
 */


public class SDKUtils {
    private Context mContext;

    public SDKUtils(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Ignores the argument and reads SDK007Plugin.activity instead. Only
     * SCREEN_ORIENTATION_PORTRAIT counts, so sensor-portrait modes return false.
     */
    public static boolean isScreenOriatationPortrait(Context mContext) {
        return SDK007Plugin.activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
}
