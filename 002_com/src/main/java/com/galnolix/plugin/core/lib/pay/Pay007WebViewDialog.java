/*
 * Hosts a payment web page in a dialog and then polls the server for the order's outcome. On show
 * it starts a spinner and loads payUrl with a Referer header, while WeChat pay links are handed to
 * the WeChat app. Polling starts when the dialog's own activity resumes or when an ActivityLife
 * event arrives. It runs up to 19 order queries 1.5 s apart and gives up at about 30 s. A
 * successful query or the timeout dismisses the dialog and reports to the WxPayResultListener.
 * dismiss also unregisters the lifecycle callbacks and stops the spinner and the polling.
 */
package com.galnolix.plugin.core.lib.pay;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnolix.plugin.R;
import com.galnolix.plugin.core.lib.constant.ApiConstant;
import com.galnolix.plugin.core.lib.utils.AppUtil;
import com.galnolix.plugin.core.lib.utils.Log91;
import com.galnolix.plugin.core.lib.utils.ToastUtil;
import com.galnolix.plugin.core.net.JsonCallback;
import com.galnolix.plugin.core.net.NetApi;
import com.galnolix.plugin.libs.event.bean.ActivityLife;
import com.galnolix.plugin.windows.BaseDialog;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Pay007WebViewDialog extends BaseDialog {

    private WebView mWebView;
    private String payUrl;
    private ImageView loading;
    private ObjectAnimator mRotateAnim;
    /**
     * Sent to NetApi.queryOrder on every poll tick.
     */
    private String orderID;
    /**
     * May be null. Both the success path and the timeout path check it before calling.
     */
    private WxPayResultListener listener;

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setListener(WxPayResultListener listener) {
        this.listener = listener;
    }

    public Pay007WebViewDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.sdk007_dialog_webview;
    }

    private TextView sdk007_tv_loading_tips;

    @Override
    public void initView(View view) {
        // Only a resume of the dialog's own activity, meaning the app is back in the foreground,
        // has an effect: it starts polling. Every other lifecycle event is ignored.
        activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (mContext != null) {
                    if (mContext == activity) {
                        //恢复了app前台
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (mContext != null) {
                    if (mContext == activity) {
                        //恢复了app前台
                        startInterval();
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        };
        try {
            // The Application is obtained by reflection through ActivityThread.currentApplication.
            // If this throws, the stack trace is printed and no resume trigger is registered, so
            // polling can then start only from an ActivityLife event.
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method currentApplication = activityThread.getMethod("currentApplication");
            Application app = (Application) currentApplication.invoke(null);
            app.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        } catch (Exception e) {
            e.printStackTrace();
        }

        loading = (ImageView) view.findViewById(R.id.sdk007_loading_anim);
        sdk007_tv_loading_tips = (TextView) view.findViewById(R.id.sdk007_tv_loading_tips);
        Drawable loadingDrawable = view.getResources().getDrawable(R.drawable.sdk007_anim_loading_white);
        loading.setImageDrawable(loadingDrawable);
        // The spinner makes one full turn every 750 ms at constant speed and repeats until
        // stopRotateAnim cancels it.
        mRotateAnim = ObjectAnimator.ofFloat(loading, "rotation", 0f, 360f);
        mRotateAnim.setDuration(750L);
        mRotateAnim.setRepeatCount(ObjectAnimator.INFINITE);
        mRotateAnim.setRepeatMode(ObjectAnimator.RESTART);
        mRotateAnim.setInterpolator(new LinearInterpolator());

        mWebView = (WebView) view.findViewById(R.id.sdk007_pay_wv);
        mWebView.setKeepScreenOn(true);
        // The spinner starts and the page loads only once the dialog is shown. An empty payUrl
        // leaves the WebView blank while the spinner keeps running.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                startRotateAnim();
                if (!TextUtils.isEmpty(payUrl)) {
                    Map<String, String> payUrlMap = new HashMap<>();
                    payUrlMap.put("Referer", ApiConstant.Referer);
                    mWebView.loadUrl(payUrl, payUrlMap);
                }
            }
        });

        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        // Pages are always fetched from the network, never from the cache.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setHorizontalScrollBarEnabled(false);//水平不显示小方块
        mWebView.setVerticalScrollBarEnabled(false); //垂直不显示小方块
        mWebView.setScrollbarFadingEnabled(true);
        mWebView.getSettings().setJavaScriptEnabled(true);

        final JsInterface jsInterface = new JsInterface();
        // Scripts in the loaded page can reach this object under the global name payUtils.
        mWebView.addJavascriptInterface(jsInterface, "payUtils");

        mWebView.setWebChromeClient(new WebChromeClient());

        WebViewClient client = new WebViewClient() {
            /**
             * 防止加载网页时调起系统浏览器
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("weixin://wap/pay")) {
                    if (AppUtil.isInstallApp(mContext, "com.tencent.mm")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            mContext.startActivity(intent);
                        } catch (ActivityNotFoundException ex) {
                            ToastUtil.makeText(mContext, "未安装微信");
                        }
                    } else {
                        ToastUtil.makeText(mContext, "未安装微信");
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        };

        mWebView.setWebViewClient(client);
    }

    /**
     * 轮询支付结果
     */
    private Disposable polling;

    void startInterval() {
        stopInterval(); // one polling round at a time: a resume both calls back and posts ActivityLife
        sdk007_tv_loading_tips.setText("正在查询中...");
        // intervalRange emits 0 to 19, the first value after 1500 ms and then one every 1500 ms,
        // and map shifts them to 1 to 20. Counts 1 to 19 each send a query. Count 20 arrives at
        // 1500 + 19 × 1500 = 30000 ms and ends the round with a failure.
        polling = Observable.intervalRange(0, 20, 1500, 1500, TimeUnit.MILLISECONDS)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Throwable {
                        return aLong + 1;
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long count) throws Throwable {
                        Log91.d("count: " + count);
                        if (count == 20) {
                            ((Activity) Pay007WebViewDialog.this.mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismiss();
                                    if (listener != null) {
                                        listener.onFailure(-1, "支付失败");
                                    }
                                }
                            });
                        } else {
                            checkPayStatus();
                        }
                    }
                });

    }

    void checkPayStatus() {
        // Any response counts as paid, without reading the body. An error is dropped, and the next
        // tick asks again. An answer that comes after the dialog has closed is dropped too.
        NetApi.queryOrder(orderID, new JsonCallback<String>() {
            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onResponse(String response) {
                //返回成功
                ((Activity) Pay007WebViewDialog.this.mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isShowing()) {
                            return;
                        }
                        dismiss();
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }
                });
            }
        });
    }

    void stopInterval() {
        // polling is null before the first round starts. Disposing an already disposed round has
        // no further effect.
        if (polling != null) {
            polling.dispose();
        }
    }

    @Override
    public void show() {
        super.show();
    }

    private void startRotateAnim() {
        mRotateAnim.start();
    }

    private void stopRotateAnim() {
        // The rotation is reset to 0 so the next start begins upright. An animator that is not
        // running is left alone.
        if (mRotateAnim.isRunning()) {
            mRotateAnim.cancel();
            loading.setRotation(0f);
        }
    }

    @Override
    public void dismiss() {
        // After closing, it unregisters the lifecycle callbacks through the same reflection, then
        // stops the spinner and the polling so that no further queries are sent.
        super.dismiss();
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method currentApplication = activityThread.getMethod("currentApplication");
            Application app = (Application) currentApplication.invoke(null);
            app.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        } catch (Exception e) {
            e.printStackTrace();
        }
        stopRotateAnim();
        stopInterval();
    }

    public static void showDialog(Activity context, String orderId, String payUrl, WxPayResultListener listener) {
        Pay007WebViewDialog dialog = new Pay007WebViewDialog(context);
        // The tip text is set before show(), so the view field must already be bound when the
        // constructor returns. startInterval overwrites the text when polling begins.
        dialog.sdk007_tv_loading_tips.setText("正在支付中...");
        dialog.setOrderID(orderId);
        dialog.setPayUrl(payUrl);
        dialog.setListener(listener);
        dialog.show();
    }

    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks;

    /**
     * EventBus delivers this on the main thread, and only to registered subscribers. Each event
     * restarts the 20-tick round from the start.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ActivityLife event) {
        startInterval();
    }

    class JsInterface {
        @JavascriptInterface
        public void getPayResult(String arg) {

        }
    }

    /**
     * onFailure receives code -1 when the 20 ticks run out. onSuccess is called when any status
     * query returns a response.
     */
    public interface WxPayResultListener {
        //支付成功
        void onSuccess();

        //支付失败
        void onFailure(int code, String message);

    }
}
