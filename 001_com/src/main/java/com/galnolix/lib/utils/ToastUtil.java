package com.galnolix.lib.utils;

/** The channel shell's name for the plug-in's toast (makeText on an Activity). */
public class ToastUtil extends com.galnolix.plugin.core.lib.utils.ToastUtil {
}
