/*
 * Passes each page-load progress update of a WebView on to a WebViewCallback.
 */
package com.ft.sdk.platform.ui.webview.base;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Tells the float menu how far its page has loaded. */
public class FloatWebChromeClient extends WebChromeClient {
    private final WebViewCallback callback;

    public FloatWebChromeClient(Context context, WebViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // WebChromeClient reports newProgress from 0 to 100.
        callback.onProgress(newProgress);
    }
}
