package com.galnolix.plugin.api;

import com.galnolix.plugin.bridge.HostObservable;

import java.util.Observable;

/**
 * Keeps the two message channels between host and plug-in: the plug-in's own (may be null) and the
 * host's.
 */
public class ObservableUtils {
    private static final ObservableUtils instance = new ObservableUtils();
    private Observable eventObservable;
    private HostObservable hostObservable;

    public static ObservableUtils getInstance() {
        return instance;
    }

    public void setEventObservable(Observable eventObservable, HostObservable hostObservable) {
        this.eventObservable = eventObservable;
        this.hostObservable = hostObservable;
    }
}
