package com.galnolix.plugin.core.lib.utils;

import android.app.Activity;

import java.lang.reflect.Field;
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
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Object thread = threadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = threadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            for (Object record : ((Map<?, ?>) activitiesField.get(thread)).values()) {
                Field activityField = record.getClass().getDeclaredField("activity");
                activityField.setAccessible(true);
                list.add((Activity) activityField.get(record));
            }
        } catch (Exception e) {
            Log91.e("getAllActivitys: " + e);
        }
        return list;
    }
}
