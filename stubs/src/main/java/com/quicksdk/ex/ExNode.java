package com.quicksdk.ex;

/** Stand-in for QuickSDK (not served): where in the channel flow an error arose. */
public enum ExNode {
    INIT, LOGIN, LOGOUT, PAY, EXIT
}
