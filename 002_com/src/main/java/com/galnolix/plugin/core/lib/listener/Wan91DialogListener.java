/*
 * Two-way dialog callback: ok with nothing, cancel with a message.
 */
package com.galnolix.plugin.core.lib.listener;

public interface Wan91DialogListener {
    void ok();

    void cancel(String msg);
}
