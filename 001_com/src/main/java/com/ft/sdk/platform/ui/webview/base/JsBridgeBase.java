package com.ft.sdk.platform.ui.webview.base;

import android.app.Activity;
import android.webkit.WebView;

/** Base of the objects a web page calls as its JS object: the activity and web view they serve. */
public class JsBridgeBase {
    protected final Activity mActivity;
    protected final WebView mWebView;

    public JsBridgeBase(Activity activity, WebView webView) {
        mActivity = activity;
        mWebView = webView;
    }
}
