/*
 * Gates Toutiao tracking on an enable flag set in init, then logs lifecycle, register and pay
 * events while that flag is on. Register and pay forward to ToutiaoAgent first, whatever the flag.
 */
package com.ft.sdk.core;

import android.content.Context;
import android.util.Log;

import com.ft.sdk.msdk.model.SDKConstant;
import com.ft.sdk.msdk.utils.ContextUtils;
import com.ft.sdk.msdk.utils.DataDecryptor;
import com.ft.sdk.toutiao.ToutiaoAgent;

public class ToutiaoTracker {

    public static byte[] lock = new byte[0];
    public static ToutiaoTracker instance;
    /**
     * Stays false until init sees a non-zero app id and the JRTT marker; the lifecycle methods
     * only log while it is true.
     */
    private boolean isInit = false;

    public static ToutiaoTracker getInstance() {
        if (instance == null)
            synchronized (lock) {
                if (instance == null) {
                    instance = new ToutiaoTracker();
                }
            }
        return instance;
    }

    /**
     * ContextUtils is initialised here whatever the outcome of the enable check.
     */
    public void init(Context context) {

        int appId = SDKConstant.TT_APPID;
        ContextUtils.init(context);
        String appName = SDKConstant.TT_APPNAME;
        Log.w("toutiao", "flag = " + DataDecryptor.getMetaInfValue(context, "META-INF/9IENP2B76U-", "JRTT"));
        // 仅当配置了头条appid且渠道标记为JRTT时启用
        if (appId != 0 && "JRTT".equals(DataDecryptor.getMetaInfValue(context, "META-INF/9IENP2B76U-", "JRTT"))) {
            isInit = true;
            Log.w("toutiao", "头条onResume");
        }

    }

    public void onResume(Context context) {
        if (isInit) {
            Log.w("toutiao", "头条onResume");
        }
    }

    public void onPause(Context context) {
        if (isInit) {
            Log.w("toutiao", "头条onPause");
        }
    }

    /**
     * The agent call runs even when init never enabled the tracker; only the log line depends on
     * isInit.
     */
    public void onRegister(String phoneNumber, boolean isSuccess) {
        ToutiaoAgent.getInstance().registerEvent(phoneNumber, isSuccess);
        if (isInit) {
            Log.w("toutiao", "头条注册成功");
        }
    }

    /**
     * orderPrice is passed unchanged to the agent and appears in the log only when enabled.
     */
    public void onPay(String orderId, String phoneNumber, String iapId, int number, String tvalue, String tname, boolean isSuccess, int orderPrice) {
        ToutiaoAgent.getInstance().recordPurchase(orderId, phoneNumber, iapId, number, tvalue, tname, isSuccess, orderPrice);
        if (isInit) {
            Log.w("toutiao", "头条充值成功" + " money：" + orderPrice);
        }
    }
}
