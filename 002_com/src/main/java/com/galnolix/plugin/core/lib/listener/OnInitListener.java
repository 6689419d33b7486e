/*
 * Init outcome: onSuccess with no data, or onFail with a message.
 */
package com.galnolix.plugin.core.lib.listener;

public interface OnInitListener {
    void onSuccess();

    void onFail(String msg);
}
