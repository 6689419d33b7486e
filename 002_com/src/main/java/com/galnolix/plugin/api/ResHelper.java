package com.galnolix.plugin.api;

import android.content.Context;
import android.content.res.Resources;

/**
 * Gives the plug-in's Resources. Host and plug-in share one resource table in this build (package
 * id 0x36), held by the application.
 */
public class ResHelper {
    private static ResHelper instance;
    private final Context context;

    private ResHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ResHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ResHelper(context);
        }
        return instance;
    }

    public Resources getResources() {
        return context.getResources();
    }
}
