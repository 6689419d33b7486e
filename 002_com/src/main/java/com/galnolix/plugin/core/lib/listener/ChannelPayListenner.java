/*
 * A no-argument callback for a channel payment step.
 */
package com.galnolix.plugin.core.lib.listener;

public interface ChannelPayListenner {
    void callBack();
}
