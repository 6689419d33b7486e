package com.galnolix.plugin.bridge;

import java.util.Observable;

/**
 * The host's message channel to the plug-in: the host notifies, the plug-in observes.
 */
public class HostObservable extends Observable {
}
