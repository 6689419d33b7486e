/*
 * Bridges script in an H5 page to native SDK actions through one entry point, jsCallAndroid. Each
 * call passes a JSON string whose integer "type" selects the action and whose "msg" field, where
 * used, carries the argument. Most actions either post an event bean on the default EventBus for
 * other components to handle or call an AppUtil helper with the WebView's context. setWebView must
 * be called before any message type that reads mWebView, since the field starts null.
 */
package com.galnolix.plugin.windows;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.webkit.JavascriptInterface;

import com.galnolix.plugin.api.SDK007Plugin;
import com.galnolix.plugin.core.api.SDK007;
import com.galnolix.plugin.core.certificate.CertificateManager;
import com.galnolix.plugin.core.lib.constant.GameSDKConstant;
import com.galnolix.plugin.core.lib.floatView.FloatViewManager;
import com.galnolix.plugin.core.lib.utils.AppUtil;
import com.galnolix.plugin.core.lib.utils.GsonUtil;
import com.galnolix.plugin.core.lib.utils.Log91;
import com.galnolix.plugin.core.lib.utils.PictureUtils;
import com.galnolix.plugin.core.lib.utils.SharedPreferencesUtils;
import com.galnolix.plugin.core.lib.utils.ToastUtil;
import com.galnolix.plugin.libs.event.bean.ClosePop;
import com.galnolix.plugin.libs.event.bean.H5PayEvent;
import com.galnolix.plugin.libs.event.bean.PayVipEvent;
import com.galnolix.plugin.libs.event.bean.PopChangeChild;
import com.galnolix.plugin.libs.event.bean.TokenInvalid;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class H5GameJsInterface {

    /**
     * Codes matched against the "type" field; the other handled codes appear as bare literals in
     * jsCallAndroid.
     */
    public static final int LOG_H5 = -1; //调试
    public static final int PAY = 1; //点击支付
    public static final int QUIT = 2; //退出
    public static final int SWITCH_SMALL = 3; //切换小号
    public static final int AUTO = 4; //自动登录
    public static final String INTERFACE_NAME = "androidUtils";

    protected WebView mWebView;

    public void setWebView(WebView webView) {
        this.mWebView = webView;
    }

    @JavascriptInterface
    public void jsCallAndroid(String msg) {
        printLog(msg);
        JSONObject jo = null;
        try {
            // Malformed JSON throws here, and the message is dropped after the stack trace is
            // printed. A missing or non-numeric "type" reads as 0, which matches no branch.
            jo = new JSONObject(msg);
            if (jo.optInt("type", 0) == PAY) {
                // PAY and VIP payment (19) parse the whole message into their beans, so those
                // beans are filled from the top-level JSON fields rather than from "msg".
                H5PayEvent h5PayEvent = GsonUtil.parseJsonToBean(msg, H5PayEvent.class);
                EventBus.getDefault().post(h5PayEvent);
            } else if (jo.optInt("type", 0) == QUIT) {
                SDK007.getInstance().logout();//调用退出方法
                EventBus.getDefault().post(new ClosePop());
            } else if (jo.optInt("type", 0) == SWITCH_SMALL) {
                String jsonStr = jo.optString("msg", "");
                // The "msg" value is read as text and parsed a second time, and the switch event
                // is posted only when that parse yields a bean.
                PopChangeChild popChangeChild = GsonUtil.parseJsonToBean(jsonStr, PopChangeChild.class);
                if (popChangeChild != null) EventBus.getDefault().post(popChangeChild);
            } else if (jo.optInt("type", 0) == AUTO) {
                // The setting is chosen by searching the raw message text for the substring "true"
                // anywhere. For example, {"type":4,"msg":true} turns auto-login on, while
                // {"type":4,"msg":false} turns it off.
                if (msg.contains("true")) {
                    SharedPreferencesUtils.getInstance().setAutoLogin(mWebView.getContext(), true);
                } else {
                    SharedPreferencesUtils.getInstance().setAutoLogin(mWebView.getContext(), false);
                }
            } else if (jo.optInt("type", 0) == 5) {
                String url = jo.optString("msg", "");
                AppUtil.openQQ(mWebView.getContext(), url);
            } else if (jo.optInt("type", 0) == 6) {

            } else if (jo.optInt("type", 0) == 7) {//拨打电话
                String phone = jo.optString("msg", "");
                AppUtil.toCallPhone(mWebView.getContext(), phone);
            } else if (jo.optInt("type", 0) == 8) {//复制微信号
                String wxNumber = jo.optString("msg", "");
                AppUtil.copy2ClickBoard(mWebView.getContext(), wxNumber, "已复制到剪贴板");
            } else if (jo.optInt("type", 0) == 9) {//复制微信公众号
                String wxGzh = jo.optString("msg", "");
                AppUtil.copy2ClickBoard(mWebView.getContext(), wxGzh, "公众号：【" + wxGzh + "】复制成功");
            } else if (jo.optInt("type", 0) == 10) {//token无效
                EventBus.getDefault().post(new TokenInvalid());
            } else if (jo.optInt("type", 0) == 11) {//绑定手机成功
                GameSDKConstant.isPhoneBind = true;
            } else if (jo.optInt("type", 0) == 12) {//关闭弹窗
                EventBus.getDefault().post(new ClosePop());
            } else if (jo.optInt("type", 0) == 13) {//复制指定内容
                String copy = jo.optString("msg", "");
                AppUtil.copy2ClickBoard(mWebView.getContext(), copy, "复制成功");
            } else if (jo.optInt("type", 0) == 16) {//显示公告弹窗
                CertificateManager.showNoticeDialog(mWebView.getContext(), true);
            } else if (jo.optInt("type", 0) == 17) {//关闭悬浮窗
                // Requires the WebView to have been created with an Activity context, because of
                // this cast.
                FloatViewManager.closeFloat((Activity) mWebView.getContext());
            } else if (jo.optInt("type", 0) == 19) {//VIP支付
                PayVipEvent payVipEvent = GsonUtil.parseJsonToBean(msg, PayVipEvent.class);
                EventBus.getDefault().post(payVipEvent);
            } else if (jo.optInt("type", 0) == 20) {
                // Here "msg" must be a JSON object. Inner types 2, 3, 4 and 6 launch the 007 app,
                // and any other inner type, including a missing one read as -1, closes the pop-up.
                // A "msg" that is not an object does nothing.
                JSONObject innerObject = jo.optJSONObject("msg");
                if (innerObject != null) {
                    int inner_type = innerObject.optInt("type",-1);
                    if (inner_type == 2 || inner_type == 3 || inner_type == 4 || inner_type == 6) {
                        AppUtil.start007App(mWebView.getContext());
                    } else {
                        EventBus.getDefault().post(new ClosePop());
                    }
                }
            } else if (jo.optInt("type", 0) == 21) {//下载图片
                String url = jo.optString("msg", "");
                // Uses the static SDK007Plugin.activity rather than the WebView's context, as the
                // -2 toast branch below also does.
                PictureUtils.downPicture(SDK007Plugin.activity, url);
            } else if (jo.optInt("type", 0) == 23) {//跳转到007 App
                AppUtil.start007App(mWebView.getContext());
            } else if (jo.optInt("type", 0) == -2) {
                String content = jo.optString("msg", "");
                ToastUtil.makeTextFlowBall(SDK007Plugin.activity, content);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void printLog(String msg) {
        Log91.d("js call android:" + msg);
    }

    /**
     * 检查是否有能处理该intent的app
     *
     * @param context 上下文
     * @param intent  intent
     */
    private boolean checkApkExist(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        // Returns true when at least one activity resolves the intent; flags 0 applies no extra
        // match filtering.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        return list.size() > 0;
    }
}
