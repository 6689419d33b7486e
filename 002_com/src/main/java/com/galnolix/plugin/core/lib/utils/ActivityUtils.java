/*
 * Gets the ActivityThread by reflection, takes its mActivities map and pulls each record's
 * activity field through Smith. Any failure is logged and returns whatever was collected so far,
 * which may be an empty list.
 */
package com.galnolix.plugin.core.lib.utils;

import android.app.Activity;

import com.galnolix.plugin.api.Smith;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The activities of this process, read from the framework's ActivityThread.
 */
public class ActivityUtils {

    public static List<Activity> getAllActivitys() {
        List<Activity> list = new ArrayList<>();
        try {
            Object thread = Class.forName("android.app.ActivityThread").getMethod("currentActivityThread").invoke(null);
            for (Object record : ((Map<?, ?>) new Smith(thread, "mActivities").get()).values()) {
                list.add((Activity) new Smith(record, "activity").get());
            }
        } catch (Exception e) {
            Log91.e("getAllActivitys: " + e);
        }
        return list;
    }
}
