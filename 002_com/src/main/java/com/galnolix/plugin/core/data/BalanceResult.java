package com.galnolix.plugin.core.data;

/**
 * The platform balance (user/balance), a decimal string.
 */
public class BalanceResult {
    private String recharge_balance;

    public String getRecharge_balance() {
        return recharge_balance;
    }
}
