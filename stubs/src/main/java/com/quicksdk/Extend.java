package com.quicksdk;

import com.quicksdk.utility.AppConfig;

/** Stand-in for QuickSDK (not served): the channel's extra facts. */
public final class Extend {
    private static final Extend INSTANCE = new Extend();

    public static Extend getInstance() {
        return INSTANCE;
    }

    public int getChannelType() {
        return AppConfig.getInstance().getChannelType();
    }
}
