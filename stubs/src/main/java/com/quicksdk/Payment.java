package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

/**
 * Stand-in for QuickSDK (not served): pay, handed to the channel's pay adapter. The real one first
 * makes an order on Quick's server; here there is none, so both order ids are empty and the
 * adapter takes the game's order id.
 */
public final class Payment {
    private static final Payment INSTANCE = new Payment();

    public static Payment getInstance() {
        return INSTANCE;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        Channel.pay().pay(activity, "", "", orderInfo, roleInfo);
    }
}
