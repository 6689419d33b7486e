package com.quicksdk.ex;

import android.util.Log;

/** Stand-in for QuickSDK (not served): its error collector, which here only logs. */
public final class ExCollector {
    private ExCollector() {
    }

    public static void reportError(Throwable error, ExNode node) {
        Log.e("QuickSDK", "error at " + node, error);
    }
}
