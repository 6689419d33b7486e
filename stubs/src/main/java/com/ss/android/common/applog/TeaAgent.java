package com.ss.android.common.applog;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ByteDance AppLog's TeaAgent (Toutiao tracking): records each call (the start with
 * its config), in place of sending them.
 */
public final class TeaAgent {
    public static final List<String> CALLS = new ArrayList<>();

    private TeaAgent() {
    }

    public static void init(TeaConfig teaConfig) {
        CALLS.add("init " + teaConfig);
    }

    public static void onResume(Context context) {
        CALLS.add("onResume");
    }

    public static void onPause(Context context) {
        CALLS.add("onPause");
    }
}
