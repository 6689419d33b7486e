package com.galnolix.plugin.core.data;

/**
 * The VIP card the float page asks to buy.
 */
public class PayVipData {
    private String product_id;

    public String getProduct_id() {
        return product_id;
    }
}
