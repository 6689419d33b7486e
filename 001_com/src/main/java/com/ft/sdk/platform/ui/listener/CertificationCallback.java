package com.ft.sdk.platform.ui.listener;

/** Told when the real-name page is closed without a certification. */
public interface CertificationCallback {
    void onClosed();
}
