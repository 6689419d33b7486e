package com.quicksdk;

import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.utility.AppConfig;

/**
 * Stand-in for QuickSDK (not served): finds the channel's adapter set, whose package the config
 * names ("channelAdapter"), and takes each adapter's getInstance().
 */
final class Channel {
    private Channel() {
    }

    static ISdkAdapter sdk() {
        return adapter("SdkAdapter", ISdkAdapter.class);
    }

    static IUserAdapter user() {
        return adapter("UserAdapter", IUserAdapter.class);
    }

    static IPayAdapter pay() {
        return adapter("PayAdapter", IPayAdapter.class);
    }

    static IActivityAdapter activity() {
        return adapter("ActivityAdapter", IActivityAdapter.class);
    }

    private static <T> T adapter(String name, Class<T> type) {
        String pkg = AppConfig.getInstance().getConfigValue("channelAdapter");
        try {
            return type.cast(Class.forName(pkg + "." + name).getMethod("getInstance").invoke(null));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no channel adapter " + pkg + "." + name, e);
        }
    }
}
