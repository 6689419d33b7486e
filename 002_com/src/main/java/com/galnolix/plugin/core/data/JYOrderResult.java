/*
 * Carries the result of creating an order: the order number, the offered payment ways, the
 * amounts, the coupon counts and the feature switches. Every amount is a String, so any arithmetic
 * needs parsing by the reader, and an unset amount is null. Some fields have no access modifier,
 * so same-package code can read them directly as well as through the accessors.
 */
package com.galnolix.plugin.core.data;

import java.util.List;

/**
 * 创建订单 回调结果
 *
 */
public class JYOrderResult {
    private String total_amount;
    private String order_sn;
    /**
     * The list is returned as stored, with no copy, and is null when never set.
     */
    List<JYPayWay> pay_way;
    private String pay_amount;
    private String discount_amount;
    String discount;
    String vip_discount;
    String welfare_amount;
    /**
     * The two coupon counts are separate ints with no link between them enforced here; both stay 0
     * when unset.
     */
    int coupon_nums;
    int coupon_count;
    /**
     * The switches are raw ints that default to 0; what a nonzero value means is left to the code
     * that reads them.
     */
    private int coupon_switch;
    private int recharge_switch;
    private int welfare_switch;
    /**
     * These two values are Strings like the amounts and have only plain accessors.
     */
    String seven_coin;
    String seven_beans;

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public List<JYPayWay> getPay_way() {
        return pay_way;
    }

    public void setPay_way(List<JYPayWay> pay_way) {
        this.pay_way = pay_way;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public String getDiscount_amount() {
        return discount_amount;
    }

    public void setDiscount_amount(String discount_amount) {
        this.discount_amount = discount_amount;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getVip_discount() {
        return vip_discount;
    }

    public void setVip_discount(String vip_discount) {
        this.vip_discount = vip_discount;
    }

    public String getWelfare_amount() {
        return welfare_amount;
    }

    public void setWelfare_amount(String welfare_amount) {
        this.welfare_amount = welfare_amount;
    }

    public int getCoupon_nums() {
        return coupon_nums;
    }

    public void setCoupon_nums(int coupon_nums) {
        this.coupon_nums = coupon_nums;
    }

    public int getCoupon_count() {
        return coupon_count;
    }

    public void setCoupon_count(int coupon_count) {
        this.coupon_count = coupon_count;
    }

    public int getRecharge_switch() {
        return recharge_switch;
    }

    public void setRecharge_switch(int recharge_switch) {
        this.recharge_switch = recharge_switch;
    }

    public int getWelfare_switch() {
        return welfare_switch;
    }

    public void setWelfare_switch(int welfare_switch) {
        this.welfare_switch = welfare_switch;
    }

    public int getCoupon_switch() {
        return coupon_switch;
    }

    public void setCoupon_switch(int coupon_switch) {
        this.coupon_switch = coupon_switch;
    }

    public String getSeven_coin() {
        return seven_coin;
    }

    public void setSeven_coin(String seven_coin) {
        this.seven_coin = seven_coin;
    }

    public String getSeven_beans() {
        return seven_beans;
    }

    public void setSeven_beans(String seven_beans) {
        this.seven_beans = seven_beans;
    }

    /**
     * The output omits pay_way, seven_coin and seven_beans, so a logged order will not show
     * payment ways or those balances.
     */
    @Override
    public String toString() {
        return "JYOrderResult{" +
                "total_amount='" + total_amount + '\'' +
                ", pay_amount='" + pay_amount + '\'' +
                ", discount_amount='" + discount_amount + '\'' +
                ", order_sn='" + order_sn + '\'' +
                ", discount='" + discount + '\'' +
                ", vip_discount='" + vip_discount + '\'' +
                ", welfare_amount='" + welfare_amount + '\'' +
                ", coupon_nums=" + coupon_nums +
                ", coupon_count=" + coupon_count +
                ", recharge_switch=" + recharge_switch +
                ", welfare_switch=" + welfare_switch +
                ", coupon_switch=" + coupon_switch +
                '}';
    }
}
