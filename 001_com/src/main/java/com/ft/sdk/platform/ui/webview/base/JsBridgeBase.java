package com.ft.sdk.platform.ui.webview.base;

import android.app.Activity;
import android.webkit.WebView;

/** The float menu's name for the base of the SDK's JS objects (platform.ui.base.web.JsBridgeBase). */
public class JsBridgeBase extends com.ft.sdk.platform.ui.base.web.JsBridgeBase {
    public JsBridgeBase(Activity activity, WebView webView) {
        super(activity, webView);
    }
}
