/*
 * Appends each event to TeaAgent.CALLS as text; AppLog itself sends it.
 */
package com.ss.android.common.lib;

import com.ss.android.common.applog.TeaAgent;

/** Stand-in for AppLog's EventUtils: records register and purchase events with TeaAgent's calls. */
public final class EventUtils {
    private EventUtils() {
    }

    public static void setRegister(String method, boolean success) {
        TeaAgent.CALLS.add("register " + method + " " + success);
    }

    public static void setPurchase(String type, String name, String id, int num, String channel,
                                   String currency, boolean success, int amount) {
        TeaAgent.CALLS.add("purchase " + type + " " + name + " " + id + " " + num + " " + channel + " "
                + currency + " " + success + " " + amount);
    }
}
