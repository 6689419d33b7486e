package com.ft.sdk.platform.ui.webview.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/** The float menu's web view: the pages run their script and keep their storage. */
public class FloatWebView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public FloatWebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
