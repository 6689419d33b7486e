/*
 * Holds the SDK version as a numeric code and a display name.
 */
package com.galnolix.plugin;

public class PluginConstants {
    public static int SDK_VERSION_CODE = 125;
    public static String SDK_VERSION_NAME = "1.2.5";
}
