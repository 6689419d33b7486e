/*
 * Splits an order's coupons into a usable list and an unusable list, each with its own count. The
 * counts are separate fields and are not computed from the list sizes.
 */
package com.galnolix.plugin.core.lib.bean;

import java.util.List;

/**
 * The coupons an order may use and those it may not.
 */
public class PayCouponList {
    private int available_count;
    private List<PayCouponBean> available;
    private int not_available_count;
    private List<PayCouponBean> not_available;

    public int getAvailable_count() {
        return available_count;
    }

    public List<PayCouponBean> getAvailable() {
        return available;
    }

    public int getNot_available_count() {
        return not_available_count;
    }

    public List<PayCouponBean> getNot_available() {
        return not_available;
    }
}
