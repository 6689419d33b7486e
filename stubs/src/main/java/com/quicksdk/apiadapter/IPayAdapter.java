package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

/** Stand-in for QuickSDK (not served): what a channel's adapter set gives for pay. */
public interface IPayAdapter {
    void charge(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo);

    String getPayParams();

    void pay(Activity activity, String platformOrderId, String channelOrderId, OrderInfo orderInfo,
             GameRoleInfo roleInfo);
}
