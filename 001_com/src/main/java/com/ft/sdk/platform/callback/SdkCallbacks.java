package com.ft.sdk.platform.callback;

import com.ft.sdk.msdk.api.callback.FTResultListener;

/**
 * The game's listeners as the SDK's own pages reach them: back to the game's login
 * (backToGameListener, the game's back-to-login listener) and the login result (resultCallback).
 */
public class SdkCallbacks {
    public static FTResultListener backToGameListener;
    public static FTResultListener resultCallback;
}
