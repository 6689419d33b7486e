package com.ft.sdk.platform.ui.webview.base;

/** What a FloatWebView's page does: starts, loads, finishes or fails. */
public interface WebViewCallback {
    void onPageStarted(String url);

    void onProgress(int progress);

    void onPageFinished();

    void onError(String msg);
}
