/*
 * Shows the rebate-activities page from GameSDKConstant.ACTIVITY_NOTICE in an X5 WebView dialog,
 * with the same layout choice, user agent and androidUtils bridge as the notice dialog. A type 15
 * message closes the dialog and also stores the page's "not today" choice in SharedPreferences,
 * keyed by the activity URL. Every close, whether from the page or the back key, goes through
 * jsonDismiss. That method dismisses on the UI thread and then opens CertificateManager's notice
 * dialog with isFloat, chaining the next popup.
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
import com.galnolix.plugin.core.certificate.CertificateManager;
import com.galnolix.plugin.core.lib.constant.GameSDKConstant;
import com.galnolix.plugin.core.lib.utils.GsonUtil;
import com.galnolix.plugin.core.lib.utils.Log91;
import com.galnolix.plugin.core.lib.utils.SDKUtils;
import com.galnolix.plugin.core.lib.utils.SharedPreferencesUtils;
import com.galnolix.plugin.libs.event.bean.TodayIFShow;
import com.galnolix.plugin.windows.BaseDialog;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

public class RebateActivitiesWebDialog extends BaseDialog {

    /**
     * Set by the caller before showing and passed to CertificateManager.showNoticeDialog when this
     * dialog closes.
     */
    public boolean isFloat;

    public RebateActivitiesWebDialog(Context context) {
        super(context);
        setCancelable(true);
    }

    @Override
    public int getLayout() {
        if (SDKUtils.isScreenOriatationPortrait(this.getContext())){
            return R.layout.sdk007_rebate_activities_web_dialog_portrait;
        }else {
            return R.layout.sdk007_rebate_activities_web_dialog;
        }
    }

    @Override
    public void initView(View rootView) {
        // The view is looked up with the dialog's findViewById rather than rootView.
        final WebView mWebView = (WebView) findViewById(R.id.sdk007_web_notice);

        //如果是游戏的webview，请特别注意这里！！！！！！！
        mWebView.addJavascriptInterface(new NoticeInterface(), "androidUtils");
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.setWebViewClient(new WebViewClient());

        WebSettings webSettings = mWebView.getSettings();
        //替换UA中的Android标识
        String userAgentString = webSettings.getUserAgentString();
        if (!TextUtils.isEmpty(userAgentString)){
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
                // With an empty activity URL, nothing loads and the dialog opens blank.
                if (!TextUtils.isEmpty(GameSDKConstant.ACTIVITY_NOTICE)){
                    Log91.d(GameSDKConstant.ACTIVITY_NOTICE);
                    mWebView.loadUrl(GameSDKConstant.ACTIVITY_NOTICE);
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
                JSONObject object = new JSONObject(msg);
                int type = object.optInt("type", 0);
                if (type == 15) { //关闭WEB页面
                    // The dismissal is only queued on the UI thread, so the preference below is
                    // written on the bridge thread, either before or after the dialog closes.
                    jsonDismiss();

                    // msg holds a nested JSON string. If it is missing, the empty default is
                    // parsed instead.
                    String todayIFShowJson = object.optString("msg","");

                    TodayIFShow todayIFShow = GsonUtil.parseJsonToBean(todayIFShowJson,TodayIFShow.class);
                    // Each close overwrites the stored flag: true only when the parsed object
                    // exists and its today-not-show flag is set. Otherwise false is written, so a
                    // later close without the choice clears an earlier true.
                    if (todayIFShow != null && todayIFShow.isToday_not_show()){
                        SharedPreferencesUtils.getInstance().setShowRebateActivities(mContext,GameSDKConstant.ACTIVITY_NOTICE,true);
                    }else {
                        SharedPreferencesUtils.getInstance().setShowRebateActivities(mContext,GameSDKConstant.ACTIVITY_NOTICE,false);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back key also goes through jsonDismiss, so the follow-up notice dialog opens here
        // too, but no preference is written.
        jsonDismiss();
    }

    private void jsonDismiss(){
        ((Activity)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismiss();
                // Runs after dismiss on every close, so the next notice dialog appears only once
                // this one has closed.
                CertificateManager.showNoticeDialog(mContext,isFloat);
            }
        });
    }

}
