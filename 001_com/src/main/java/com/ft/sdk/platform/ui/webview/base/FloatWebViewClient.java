package com.ft.sdk.platform.ui.webview.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps links inside the float menu and tells its callback when a page starts, ends or fails. */
public class FloatWebViewClient extends WebViewClient {
    private final WebViewCallback callback;

    public FloatWebViewClient(Context context, WebViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        callback.onPageStarted(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        callback.onPageFinished();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        callback.onError("页面加载失败：" + description);
    }
}
