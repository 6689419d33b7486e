package com.galnolix.plugin.core.data;

/**
 * A wallet payment (user/walletPayment): its pay URL and order.
 */
public class H5PayResult {
    private String url;
    private String order_sn;

    public String getUrl() {
        return url;
    }

    public String getOrder_sn() {
        return order_sn;
    }
}
