package com.ft.sdk.msdk.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/** Resources looked up by name, as the SDK's pages find their layouts, views and art. */
public class LayoutUtil {
    public static int getIdByName(String name, String type, Context context) {
        return getIdByName(name, type, context.getPackageName(), context);
    }

    public static int getIdByName(String name, String type, String packageName, Context context) {
        return context.getResources().getIdentifier(name, type, packageName);
    }

    public static View inflate(Context context, String layoutName) {
        return LayoutInflater.from(context).inflate(getIdByName(layoutName, "layout", context), null);
    }
}
