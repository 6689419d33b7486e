/*
 * Exposes a card order's number and its amount; both stay strings, and the amount is not parsed
 * here.
 */
package com.galnolix.plugin.core.data;

/**
 * A VIP card order (user/cardOrder).
 */
public class CarOrderResult {
    private String order_sn;
    private String pay_amount;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getPay_amount() {
        return pay_amount;
    }
}
