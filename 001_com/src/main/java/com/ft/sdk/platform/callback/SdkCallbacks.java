package com.ft.sdk.platform.callback;

import com.ft.sdk.msdk.api.callback.FTResultListener;

/**
 * The game's listeners as the own platform's pages reach them (GameSDK sets both to the game's
 * back-to-login listener): backToGameListener when the player logs out in the float menu,
 * resultCallback when the real-name pages end the session (closed uncertified, or a minor).
 */
public class SdkCallbacks {
    public static FTResultListener backToGameListener;
    public static FTResultListener resultCallback;
}
