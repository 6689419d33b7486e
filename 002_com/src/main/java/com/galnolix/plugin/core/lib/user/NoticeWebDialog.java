/*
 * Shows the notice page at GameSDKConstant.NoticeUrl in an X5 WebView dialog, choosing a portrait
 * or landscape layout from the current orientation. The page calls back through the androidUtils
 * JavaScript object: a message of type 15 closes the dialog, and the back key does the same. Both
 * go through jsonDismiss, so dismissal runs on the UI thread even when it starts from the
 * JavaScript bridge.
 */
package com.galnolix.plugin.core.lib.user;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.galnolix.plugin.R;
import com.galnolix.plugin.core.lib.constant.GameSDKConstant;
import com.galnolix.plugin.core.lib.utils.Log91;
import com.galnolix.plugin.core.lib.utils.SDKUtils;
import com.galnolix.plugin.windows.BaseDialog;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeWebDialog extends BaseDialog {
    public NoticeWebDialog(Context context) {
        super(context);
        setCancelable(true);
    }

    @Override
    public int getLayout() {
        // The layout is chosen when the view is built, so turning the device later does not switch
        // layouts.
        if (SDKUtils.isScreenOriatationPortrait(this.getContext())){
            return R.layout.sdk007_notify_web_dialog_portrait;
        }else {
            return R.layout.sdk007_notify_web_dialog;
        }
    }

    @Override
    public void initView(View rootView) {
        final WebView mWebView = (WebView) findViewById(R.id.sdk007_web_notice);

        //如果是游戏的webview，请特别注意这里！！！！！！！
        mWebView.addJavascriptInterface(new NoticeInterface(), "androidUtils");
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        // Setting a WebViewClient keeps link navigation inside this view instead of handing it to
        // a browser.
        mWebView.setWebViewClient(new WebViewClient());

        WebSettings webSettings = mWebView.getSettings();
        //替换UA中的Android标识
        String userAgentString = webSettings.getUserAgentString();
        if (!TextUtils.isEmpty(userAgentString)){
            // replace changes every "Android" in the user agent, not only the first.
            webSettings.setUserAgentString(userAgentString.replace("Android","SIMandroidWebView"));
        }
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDatabaseEnabled(true);

        mWebView.setWebChromeClient(new WebChromeClient());

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // With an empty notice URL, the dialog opens blank.
                if (!TextUtils.isEmpty(GameSDKConstant.NoticeUrl)){
                    Log91.d(GameSDKConstant.NoticeUrl);
                    mWebView.loadUrl(GameSDKConstant.NoticeUrl);
                }
            }
        });
    }

    class NoticeInterface {
        /**
         * android与JS交互的方法
         * msg为js传递过来的json字符串
         */
        @JavascriptInterface
        public void jsCallAndroid(String msg) {
            Log91.d(msg);
            try {
                // Malformed JSON is logged and ignored, and a missing type defaults to 0, so only
                // an explicit 15 closes the dialog.
                JSONObject object = new JSONObject(msg);
                int type = object.optInt("type", 0);
                if (type == 15) { //关闭WEB页面
                    jsonDismiss();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        jsonDismiss();
    }

    /**
     * JavaScript bridge calls arrive off the UI thread, so dismiss is posted to the Activity's UI
     * thread. mContext must be an Activity.
     */
    private void jsonDismiss(){
        ((Activity)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }

}
