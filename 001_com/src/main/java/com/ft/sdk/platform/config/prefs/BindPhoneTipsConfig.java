package com.ft.sdk.platform.config.prefs;

import android.content.Context;

/**
 * The player's "don't prompt again" on the phone-bind page, kept on the device: saved when the
 * page is closed, read (BindPromptChecker) before the page is offered after a login.
 */
public class BindPhoneTipsConfig {
    private static final String PREFS = "ftgame_bind_phone";

    public static void save(Context context, boolean skip) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("skip", skip).apply();
    }

    public static boolean shouldSkipPrompt(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("skip", false);
    }
}
