package com.ft.sdk.toutiao.order;

import com.ft.sdk.gamesdk.core.GameSdk;

/** The SDK's own cashier (GameSdk) under the name PlatformPayCallback uses: one instance. */
public class OrderPayManager extends GameSdk {
    private OrderPayManager() {
    }
}
