package com.ft.sdk.platform.ui.base.web;

import android.app.Activity;
import android.webkit.WebView;

/**
 * Base of the objects the SDK's web pages reach as JS objects (WebView.addJavascriptInterface):
 * it keeps the Activity and the WebView they act on. Subclasses add the @JavascriptInterface
 * methods. (The "m" names leave subclasses' own "webView" free for their outer pages' fields.)
 */
public class JsBridgeBase {
    protected final Activity mActivity;
    protected final WebView mWebView;

    public JsBridgeBase(Activity activity, WebView webView) {
        this.mActivity = activity;
        this.mWebView = webView;
    }
}
