/*
 * Holds a channel order's fields as strings, each with only a getter. Platform.pay007 gets it as
 * the 007 server's order answer and passes it to pay.
 */
package com.galnolix.lib.channel.bean;

/** A channel order as the 007 server makes it from the game's order: amount in fen. */
public class CchOrder {
    private String server_id;
    private String server_name;
    private String role_name;
    private String role_id;
    private String role_level;
    private String cp_order_sn;
    private String props_name;
    private String product_id;
    /**
     * This is text in fen, not yuan, so 6 yuan arrives as "600". Parse it before doing any sums.
     */
    private String amount;

    public String getServer_id() {
        return server_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public String getRole_name() {
        return role_name;
    }

    public String getRole_id() {
        return role_id;
    }

    public String getRole_level() {
        return role_level;
    }

    public String getCp_order_sn() {
        return cp_order_sn;
    }

    public String getProps_name() {
        return props_name;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getAmount() {
        return amount;
    }
}
