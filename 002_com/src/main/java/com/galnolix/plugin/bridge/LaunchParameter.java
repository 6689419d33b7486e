/*
 * Holds what launch needs: the host's activity, the SDKInterface that receives each result, the
 * host's channel and the string parameters. It is immutable apart from the array, which getParams
 * returns as it was passed in.
 */
package com.galnolix.plugin.bridge;

import android.app.Activity;

/**
 * What the host hands to SDK007Plugin.launch. params: appId, agentId, channelId, base URL and the
 * debug flag ("1" = on).
 */
public class LaunchParameter {
    private final Activity activity;
    private final SDKInterface sdkInterface;
    private final HostObservable hostObservable;
    private final String[] params;

    public LaunchParameter(Activity activity, SDKInterface sdkInterface, HostObservable hostObservable, String[] params) {
        this.activity = activity;
        this.sdkInterface = sdkInterface;
        this.hostObservable = hostObservable;
        this.params = params;
    }

    public Activity getActivity() {
        return activity;
    }

    public SDKInterface getSdkInterface() {
        return sdkInterface;
    }

    public HostObservable getHostObservable() {
        return hostObservable;
    }

    public String[] getParams() {
        return params;
    }
}
