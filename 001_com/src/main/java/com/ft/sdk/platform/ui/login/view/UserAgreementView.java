/*
 * Shows the user agreement in a ProgressWebView inside a dialog. createView loads
 * ApiUrlConfig.USER_AGREEMENT_URL, exposes a WebViewJsInterface to page script under the name
 * androidUtils, and rewrites the user agent. The dialog can be closed with the close image or by
 * the page calling closeView from JavaScript.
 */
package com.ft.sdk.platform.ui.login.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;

import com.ft.sdk.http.api.ApiUrlConfig;
import com.ft.sdk.msdk.module.views.ProgressWebView;
import com.ft.sdk.msdk.utils.LayoutUtil;
import com.ft.sdk.platform.ui.base.view.page.BaseViewController;
import com.ft.sdk.platform.ui.base.web.JsBridgeBase;

public class UserAgreementView extends BaseViewController {
    
    private View agreementView;
    private ImageView closeButton;
    private ProgressWebView webView;
    private Dialog dialog;
    
    public UserAgreementView(Context context, Dialog dialog) {
        super(context);
        this.dialog = dialog;
    }
    
    @Override
    public View createView() {
        agreementView = LayoutUtil.inflate(context, "ftgame_login_agreement");
        closeButton = agreementView.findViewById(LayoutUtil.getIdByName("ftgame_login_close", "id", context));
        // The webview id is resolved with the package name as an extra argument, unlike the other
        // lookups.
        webView = agreementView.findViewById(LayoutUtil.getIdByName("ftgame_webview_notice", "id", context.getPackageName(), context));
        
        webView.loadUrl(ApiUrlConfig.USER_AGREEMENT_URL);
        // Page scripts reach the bridge through the global name androidUtils.
        webView.addJavascriptInterface(new WebViewJsInterface(context), "androidUtils");
        
        String ua = webView.getSettings().getUserAgentString();
        // Every "Android" in the user agent becomes "androidWebView", so "Linux; Android 12" turns
        // into "Linux; androidWebView 12".
        webView.getSettings().setUserAgentString(ua.replace("Android", "androidWebView"));
        
        return agreementView;
    }
    
    @Override
    public void initListeners() {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view == closeButton) {
                    dialog.dismiss();
                }
            }
        };
        
        closeButton.setOnClickListener(clickListener);
    }
    
    /**
     * An inner class so it can use the outer webView and dialog; the context is cast to Activity,
     * so the view must be created with an Activity context.
     */
    public class WebViewJsInterface extends JsBridgeBase {
        public WebViewJsInterface(Context context) {
            super((Activity) context, webView);
        }

        /**
         * Lets page script close the dialog by calling androidUtils.closeView().
         */
        @JavascriptInterface
        public void closeView() {
            dialog.dismiss();
        }
    }
}
