/*
 * Bridges QuickSDK payment requests to the FTGameSDK. pay stores the platform order id and the
 * order, builds an MPayInfo from the order and the game role, and starts the channel payment. The
 * channel's listener reports back through paySuccessed or payFailed. The notifier methods read the
 * stored order, so they depend on pay having stored one. The one shared instance from getInstance
 * keeps that state, and the atPay flag, between calls.
 */
package com.quicksdk.apiadapter.fengteng;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ft.sdk.msdk.FTGameSDK;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.pay.MPayInfo;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;

public class PayAdapter implements IPayAdapter {
    /**
     * Uses ActivityAdapter's tag so both classes log under one tag.
     */
    private String logTag = ActivityAdapter.logTag;
    /**
     * Overwritten on every pay call and may be empty; getOrderId then falls back to the game's own
     * order id.
     */
    private String platformOrderId;
    /**
     * Order from the latest pay call; the success, cancel and throwable-failure paths read its CP
     * order id without a null check.
     */
    private OrderInfo orderInfo;
    /**
     * Set true just before a payment is built and reset only when building or launching it throws.
     */
    private boolean atPay;

    public boolean isAtPay() {
        return atPay;
    }

    public void setAtPay(boolean value) {
        atPay = value;
    }

    public static PayAdapter getInstance() {
        return AdapterHolder.instance;
    }

    /**
     * Prefers the platform order id and uses the CP order id only when that id is null or empty;
     * e.g. platform "" and CP "A1" gives "A1".
     */
    public String getOrderId() {
        return TextUtils.isEmpty(platformOrderId) ? orderInfo.getCpOrderID() : platformOrderId;
    }

    /**
     * Prefixes the goods name with the count unless the count is 1: count 3 and name "Gem" give
     * "3Gem", while count 1 gives just "Gem".
     */
    public String getGoodsDes() {
        return (orderInfo.getCount() == 1 ? "" : orderInfo.getCount())
                + orderInfo.getGoodsName();
    }

    /**
     * The returned URL is the "callbackUrl" entry from the app config.
     */
    public String getCallbackURL() {
        String api = "http://callback.sdk.quicksdk.net/callback/"
                + AppConfig.getInstance().getChannelType() + "/"
                + AppConfig.getInstance().getProductCode();
        return AppConfig.getInstance().getConfigValue("callbackUrl");
    }

    /**
     * Without a registered pay notifier the success is only logged.
     */
    public void paySuccessed() {
        Log.d(logTag, "pay success");
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            QuickSDK
                    .getInstance()
                    .getPayNotifier()
                    .onSuccess(platformOrderId, orderInfo.getCpOrderID(),
                            orderInfo.getExtrasParams());
        }
    }

    /**
     * A null order or message becomes an empty string, so this can run before any order is stored,
     * as pay does when it gets no orderInfo.
     */
    public void payFailed(String errorMsg) {
        Log.e(logTag, "pay failed: " + errorMsg);
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            QuickSDK.getInstance()
                    .getPayNotifier()
                    .onFailed(orderInfo == null ? "" : orderInfo.getCpOrderID(),
                            errorMsg == null ? "" : errorMsg, "");
        }
    }

    /**
     * Logs the full stack trace through SdkAdapter, then passes the exception message, which may
     * be null, as the failure reason.
     */
    public void payFailed(Throwable t) {
        Log.e(logTag, "pay failed");
        SdkAdapter.printThrowableInfo(t);
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            QuickSDK.getInstance().getPayNotifier()
                    .onFailed(orderInfo.getCpOrderID(), t.getMessage(), "");
        }
    }

    public void payCanceled() {
        Log.d(logTag, "pay canceled");
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            QuickSDK.getInstance().getPayNotifier()
                    .onCancel(orderInfo.getCpOrderID());
        }
    }

    /**
     * Does nothing for this channel.
     */
    @Override
    public void charge(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
    }

    /**
     * Supplies no pay parameters.
     */
    @Override
    public String getPayParams() {
        return null;
    }

    @Override
    public void pay(final Activity activity, String platformOrderId,
                    String channelOrderId, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
        Log.d(logTag, "pay");

        // Stored before the null check so failure reporting and later callbacks see this call's
        // values rather than an earlier order's.
        this.platformOrderId = platformOrderId;
        this.orderInfo = orderInfo;
        if (orderInfo == null) {
            Log.e(logTag, "pay orderInfo is null error, return");
            payFailed("没有订单信息");
            return;
        }
        // Any exception while building or launching the request is reported under ExNode.PAY and
        // turned into a failure callback.
        try {

            CheckGameRoleInfo.setGameRoleInfo(gameRoleInfo);

            atPay = true;

            Log.d(logTag, "channelOrderID=============" + channelOrderId);

            Log.d(logTag, "getOrderId()=============" + getOrderId());
            MPayInfo mPayInfo = new MPayInfo();
            // The channel SDK takes the amount as a float.
            mPayInfo.setDmoney((float) orderInfo.getAmount());
            mPayInfo.setDoid(getOrderId());
            // A null gameRoleInfo throws here or earlier, and the outer catch reports that as a
            // failed payment.
            mPayInfo.setDrid(gameRoleInfo.getGameRoleID());
            mPayInfo.setDrname(gameRoleInfo.getGameRoleName());
            // The level arrives as a string; a null or non-numeric value such as "Lv10" falls back
            // to level 0 instead of aborting the payment.
            try {
                mPayInfo.setDrlevel(Integer.parseInt(gameRoleInfo
                        .getGameRoleLevel()));
            } catch (Exception e) {
                mPayInfo.setDrlevel(0);
            }

            mPayInfo.setDsid(gameRoleInfo.getServerID());
            mPayInfo.setDsname(gameRoleInfo.getServerName());
            mPayInfo.setProductName(orderInfo.getGoodsName());

            // 以下是游戏自有参数，可根据实际情况传入
            mPayInfo.setRoleType(TextUtils.isEmpty(gameRoleInfo
                    .getProfession()) ? "" : gameRoleInfo.getProfession()); //角色类型
            mPayInfo.setRoleGender(TextUtils.isEmpty(gameRoleInfo
                    .getGameRoleGender()) ? "" : gameRoleInfo
                    .getGameRoleGender()); // 角色性别
            mPayInfo.setPartyId(TextUtils.isEmpty(gameRoleInfo
                    .getPartyId()) ? "" : gameRoleInfo.getPartyId());// 帮会id
            mPayInfo.setPartyName(TextUtils.isEmpty(gameRoleInfo
                    .getPartyName()) ? "无" : gameRoleInfo.getPartyName());// 帮会名称
            // Quantity is always sent as 1, whatever the order count, together with the full order
            // amount.
            mPayInfo.setProductNum(1);
            mPayInfo.setProductId(orderInfo.getGoodsID());
            mPayInfo.setProductDesc(orderInfo.getGoodsDesc());
            // The extension field carries the same order id as doid.
            mPayInfo.setDext(getOrderId());

            // The result arrives later through this listener, and neither branch clears atPay.
            FTGameSDK.getInstance().pay(activity, mPayInfo, new FTResultListener<Bundle>() {

                @Override
                public void onSuccess(Bundle result) {
                    paySuccessed();
                }

                @Override
                public void onFail(int errorCode, String errorMessage) {
                    // Only the message is passed on, with a fixed prefix; the error code is
                    // dropped.
                    payFailed("支付失败:" + errorMessage);
                }
            });
        } catch (Exception e) {
            // No payment is running after a throw, so the flag is cleared.
            atPay = false;
            ExCollector.reportError(e, ExNode.PAY);
            payFailed(e);
        }

    }

    /**
     * The instance is created once, when getInstance first loads this holder class.
     */
    private static class AdapterHolder {
        static PayAdapter instance = new PayAdapter();
    }
}
