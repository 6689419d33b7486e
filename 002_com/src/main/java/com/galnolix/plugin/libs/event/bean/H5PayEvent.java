package com.galnolix.plugin.libs.event.bean;

import com.galnolix.plugin.core.data.H5PayData;

/** The float page's wallet pay message: {"type":1,"msg":{pay_amount, pay_way}}. */
public class H5PayEvent {
    public int type;
    public H5PayData msg;
}
