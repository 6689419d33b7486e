package com.galnolix.plugin.core.data;

/**
 * What the float page asks to pay: the amount and the pay way (1 Alipay, 2 WeChat).
 */
public class H5PayData {
    private int pay_amount;
    private int pay_way;

    public int getPay_amount() {
        return pay_amount;
    }

    public int getPay_way() {
        return pay_way;
    }
}
