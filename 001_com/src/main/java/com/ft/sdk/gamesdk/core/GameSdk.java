/*
 * One lazily created instance opens a confirm dialog for an order. Confirming sends the order's id
 * and access token through ApiHttpManager.payOrder. The listener gets success, with the order
 * number under "m_order_no", only when the answer has code 200 and its data has status "paid".
 * Cancelling, a non-200 code, any other status or a network error all end in onFail.
 */
package com.ft.sdk.gamesdk.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.ft.sdk.http.api.ApiHttpManager;
import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.pay.MPayInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's own cashier: shows the order and, when the player confirms, asks the server to pay it;
 * the order counts as paid only when the server says so.
 */
public class GameSdk {
    private static GameSdk instance;

    /**
     * Protected rather than private, so subclasses can be created.
     */
    protected GameSdk() {
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized GameSdk getInstance() {
        if (instance == null) {
            instance = new GameSdk();
        }
        return instance;
    }

    public void pay(final Context context, final MPayInfo payInfo, final FTResultListener listener) {
        new AlertDialog.Builder(context)
                .setTitle("支付")
                .setMessage(payInfo.getProductName() + "\n￥" + payInfo.getDmoney() + "\n订单号：" + payInfo.getMoid())
                .setCancelable(false)
                .setPositiveButton("确认支付", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new ApiHttpManager(context).payOrder(payInfo, new FTHttpClient.HttpCallback() {
                            @Override
                            public void onSuccess(HttpResponse result) {
                                // The empty default means unparsable data, or data without a
                                // status, counts as unpaid.
                                String status = "";
                                try {
                                    status = new JSONObject(result.getData()).optString("status");
                                } catch (JSONException e) {
                                    // no status: not paid
                                }
                                if (result.getCode() == 200 && "paid".equals(status)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("m_order_no", payInfo.getMoid());
                                    listener.onSuccess(bundle);
                                } else {
                                    // Both failures use code 203, and the message tells them
                                    // apart. Code 200 with status "pending" gives "支付未完成". Code
                                    // 500 gives the server's own message.
                                    listener.onFail(203, result.getCode() == 200 ? "支付未完成" : result.getMessage());
                                }
                            }

                            @Override
                            public void onError(int errorCode, String errorMessage) {
                                // Network failures keep their own code and message rather than
                                // being mapped to 203.
                                listener.onFail(errorCode, errorMessage);
                            }
                        });
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is not cancelable, so this button is the only way out that
                        // does not pay, and it still reports to the listener.
                        listener.onFail(203, "取消支付");
                    }
                })
                .show();
    }
}
