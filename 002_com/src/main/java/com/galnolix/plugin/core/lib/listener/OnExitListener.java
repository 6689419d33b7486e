/*
 * Exit outcome: onSuccess with no data, or onFail with a message.
 */
package com.galnolix.plugin.core.lib.listener;

public interface OnExitListener {
    void onSuccess();

    void onFail(String msg);
}
