/*
 * Reduces the active network to one of four states, each carrying a lowercase text value.
 */
package com.galnolix.plugin.core.lib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The kind of network the device is on.
 */
public class NetworkUtils {

    public enum NetState {
        NONE("none"), WIFI("wifi"), MOBILE("mobile"), OTHER("other");

        private final String value;

        NetState(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static NetState getNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing connectivity service, no active network, or a network that is not connected
        // all count as NONE.
        if (info == null || !info.isConnected()) {
            return NetState.NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetState.WIFI;
        }
        // Any connected network other than Wi-Fi or mobile, such as Ethernet, is OTHER.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? NetState.MOBILE : NetState.OTHER;
    }
}
