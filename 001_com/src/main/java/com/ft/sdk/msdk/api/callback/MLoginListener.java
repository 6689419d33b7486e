package com.ft.sdk.msdk.api.callback;

/**
 * The platform's own hook on the server's check of its login (after the game's listener has been
 * told): whether the login was verified, and the server's message.
 */
public interface MLoginListener {
    void onVerified(boolean verified, String msg);
}
