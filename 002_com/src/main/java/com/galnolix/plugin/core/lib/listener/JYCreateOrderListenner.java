/*
 * Reports order creation: error with the exception, or callBack with the result.
 */
package com.galnolix.plugin.core.lib.listener;

import com.galnolix.plugin.core.data.JYOrderResult;

public interface JYCreateOrderListenner {
    void error(Exception e);

    void callBack(JYOrderResult jyOrderResult);
}
