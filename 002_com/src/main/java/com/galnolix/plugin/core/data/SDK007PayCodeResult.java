package com.galnolix.plugin.core.data;

/**
 * A pay answer with no URL: code 0 means the order is paid.
 */
public class SDK007PayCodeResult {
    private int code;

    public int getCode() {
        return code;
    }
}
