package com.galnolix.plugin.libs.event.bean;

import com.galnolix.plugin.core.data.PayVipData;

/** The float page's VIP card message: {"type":19,"msg":{product_id}}. */
public class PayVipEvent {
    public int type;
    public PayVipData msg;
}
