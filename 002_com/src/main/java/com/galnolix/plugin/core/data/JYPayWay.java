package com.galnolix.plugin.core.data;

/**
 * One pay way an order offers: 1 Alipay, 2 WeChat, 3 balance.
 */
public class JYPayWay {
    private int id;
    private String desc;

    public int getId() {
        return id;
    }

    public String getDesc() {
        return desc;
    }
}
