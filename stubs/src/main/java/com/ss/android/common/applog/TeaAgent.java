package com.ss.android.common.applog;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ByteDance AppLog's TeaAgent (Toutiao tracking): keeps the config it was started
 * with and records each call, in place of sending them.
 */
public final class TeaAgent {
    public static final List<String> CALLS = new ArrayList<>();
    public static TeaConfig config;

    private TeaAgent() {
    }

    public static void init(TeaConfig teaConfig) {
        config = teaConfig;
        CALLS.add("init " + teaConfig);
    }

    public static void onResume(Context context) {
        CALLS.add("onResume");
    }

    public static void onPause(Context context) {
        CALLS.add("onPause");
    }
}
