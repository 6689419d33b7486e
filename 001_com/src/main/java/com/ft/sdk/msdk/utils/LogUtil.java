/*
 * Writes the SDK's warnings to the Android log under one fixed tag.
 */
package com.ft.sdk.msdk.utils;

import android.util.Log;

/** The SDK's log. */
public class LogUtil {
    public static void w(String msg) {
        Log.w("FTGameSDK", msg);
    }
}
