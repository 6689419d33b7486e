/*
 * Sets up the web view when it is inflated from a layout. It turns on JavaScript and DOM storage
 * and attaches an H5GameJsInterface that holds a reference back to this view. It also installs a
 * WebViewClient that calls the optional finish listener after a page finishes loading.
 */
package com.galnolix.plugin.windows;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The float panel's web view: JavaScript on, H5GameJsInterface reachable as androidUtils, and a
 * listener told when a page has finished loading.
 */
public class H5GameWebView extends WebView {
    private OnH5FinishListener onH5FinishListener;

    public H5GameWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        H5GameJsInterface jsInterface = new H5GameJsInterface();
        jsInterface.setWebView(this);
        addJavascriptInterface(jsInterface, H5GameJsInterface.INTERFACE_NAME);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The listener may be set after construction or not at all, and it is read anew
                // each time. Each finished page load fires it again.
                if (onH5FinishListener != null) {
                    onH5FinishListener.onFinish();
                }
            }
        });
    }

    public void setOnH5FinishListener(OnH5FinishListener onH5FinishListener) {
        this.onH5FinishListener = onH5FinishListener;
    }

    public interface OnH5FinishListener {
        void onFinish();
    }
}
