/*
 * Carries a computed order price breakdown: the payable, total, welfare, discount and coupon
 * amounts, plus the costs and cost prices of the two "seven" currencies. Every value is a String
 * with no access modifier, so same-package code can use the fields directly, and an unset value is
 * null. No method computes or checks these values.
 */
package com.galnolix.plugin.core.data;

public class OrderPrice {
    String pay_amount;
    String total_amount;
    String welfare_amount;
    /**
     * These cost fields and the matching cost-price fields below are stored independently; nothing
     * here ties one to the other.
     */
    String seven_coin_cost;
    String seven_beans_cost;

    String seven_coin_cost_price;
    String seven_beans_cost_price;
    String discount_amount;
    String coupon_amount;
    /**
     * Kept apart from discount_amount, so the two can hold different values.
     */
    String pay_discount_amount;

    public String getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public String getWelfare_amount() {
        return welfare_amount;
    }

    public void setWelfare_amount(String welfare_amount) {
        this.welfare_amount = welfare_amount;
    }

    public String getDiscount_amount() {
        return discount_amount;
    }

    public void setDiscount_amount(String discount_amount) {
        this.discount_amount = discount_amount;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getPay_discount_amount() {
        return pay_discount_amount;
    }

    public void setPay_discount_amount(String pay_discount_amount) {
        this.pay_discount_amount = pay_discount_amount;
    }

    public String getCoupon_amount() {
        return coupon_amount;
    }

    public void setCoupon_amount(String coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    public String getSeven_coin_cost() {
        return seven_coin_cost;
    }

    public void setSeven_coin_cost(String seven_coin_cost) {
        this.seven_coin_cost = seven_coin_cost;
    }

    public String getSeven_beans_cost() {
        return seven_beans_cost;
    }

    public void setSeven_beans_cost(String seven_beans_cost) {
        this.seven_beans_cost = seven_beans_cost;
    }

    public String getSeven_coin_cost_price() {
        return seven_coin_cost_price;
    }

    public void setSeven_coin_cost_price(String seven_coin_cost_price) {
        this.seven_coin_cost_price = seven_coin_cost_price;
    }

    public String getSeven_beans_cost_price() {
        return seven_beans_cost_price;
    }

    public void setSeven_beans_cost_price(String seven_beans_cost_price) {
        this.seven_beans_cost_price = seven_beans_cost_price;
    }

    /**
     * Only four of the ten amounts appear in the output, and no coupon or currency value is
     * printed.
     */
    @Override
    public String toString() {
        return "OrderPrice{" +
                "pay_amount='" + pay_amount + '\'' +
                ", welfare_amount='" + welfare_amount + '\'' +
                ", discount_amount='" + discount_amount + '\'' +
                ", total_amount='" + total_amount + '\'' +
                '}';
    }
}
