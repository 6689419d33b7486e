package com.galnolix.plugin.core.data;

/**
 * The texts order/tips answers: coupon tips and the pay notice.
 */
public class OrderTipsResult {
    private String coupon_tips;
    private String tips;

    public String getCoupon_tips() {
        return coupon_tips;
    }

    public String getTips() {
        return tips;
    }
}
