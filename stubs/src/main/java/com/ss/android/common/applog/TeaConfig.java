package com.ss.android.common.applog;

/** Stand-in for AppLog's TeaConfig: the app name, channel and app id tracking runs under. */
public final class TeaConfig {
    public final String appName;
    public final String channel;
    public final int aid;

    TeaConfig(String appName, String channel, int aid) {
        this.appName = appName;
        this.channel = channel;
        this.aid = aid;
    }

    @Override
    public String toString() {
        return "aid=" + aid + " app=" + appName + " channel=" + channel;
    }
}
