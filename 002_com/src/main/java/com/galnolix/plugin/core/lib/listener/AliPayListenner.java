/*
 * Callback for an Alipay step, handed its result as one string.
 */
package com.galnolix.plugin.core.lib.listener;

public interface AliPayListenner {
    void callBack(String data);
}
