package com.galnolix.plugin.core.lib.utils;

import android.util.Log;

/**
 * Wraps android.util.Log. Every method is silenced while DEBUG is false, and DEBUG starts true, so
 * messages are written until setDEBUG(false) is called.
 */
public class Log91 {

    private static final String TAG = "007plugin";

    private static boolean DEBUG = true;

    /**
     * Send a VERBOSE log message.
     */
    public static void v(String msg) {
        if (DEBUG)
            Log.v(TAG, msg);
    }

    /**
     * Send a INFO log message.
     */
    public static void i(String msg) {
        i(TAG, msg);
    }


    /**
     * Send a INFO log message.
     */
    public static void i(String tag, String msg) {
        if (DEBUG)
            Log.i(tag, msg);
    }

    /**
     * Send a DEBUG log message.
     */
    public static void d(String msg) {
        if (DEBUG)
            Log.d(TAG, msg);
    }

    /**
     * Send a WARN log message.
     */
    public static void w(String msg) {
        w(TAG, msg);
    }

    /**
     * Send a WARN log message.
     */
    public static void w(String tag, String msg) {
        if (DEBUG)
            Log.w(tag, msg);
    }

    /**
     * Send an ERROR log message.
     */
    public static void e(String msg) {
        e(TAG, msg);
    }

    /**
     * Send an ERROR log message.
     */
    public static void e(String tag, String msg) {
        if (DEBUG)
            Log.e(tag, msg);
    }

    /**
     * A single static flag, so switching it affects every caller in the process.
     */
    public static void setDEBUG(boolean isdebug) {
        DEBUG = isdebug;
    }

    public static boolean isDEBUG() {
        return DEBUG;
    }


}
