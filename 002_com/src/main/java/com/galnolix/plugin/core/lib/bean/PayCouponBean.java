/*
 * Gives a read-only view of one coupon: id and type are ints, while value, limit, names, expiry
 * and message stay strings, so any formatting or number parsing happens in the caller.
 */
package com.galnolix.plugin.core.lib.bean;

/**
 * A coupon of an order (user/payCouponLists); type 2 first recharge, 3 renewal, else general.
 */
public class PayCouponBean {
    private int id;
    private String par_value;
    private String limit;
    private String name;
    private String sent_value_name;
    /**
     * Kept as text; its format is not checked here.
     */
    private String disappear_time;
    private int type;
    private String message;

    public int getId() {
        return id;
    }

    public String getPar_value() {
        return par_value;
    }

    public String getLimit() {
        return limit;
    }

    public String getName() {
        return name;
    }

    public String getSent_value_name() {
        return sent_value_name;
    }

    public String getDisappear_time() {
        return disappear_time;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
