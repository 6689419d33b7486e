/*
 * Wraps one shared Gson instance to convert beans to and from JSON and to read the saved account
 * list.
 */
package com.galnolix.plugin.core.lib.utils;

import android.text.TextUtils;

import com.galnolix.plugin.core.lib.bean.JYWanAccount;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class GsonUtil {
    private static final Gson GSON = new Gson();

    /** Null for empty text. */
    public static <T> T parseJsonToBean(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static String beanToJSONString(Object bean) {
        return GSON.toJson(bean);
    }

    /** The saved accounts; an empty list when none were saved yet. */
    public static List<JYWanAccount> jsonToArray(String json) {
        // Checked first because Gson returns null for empty text; this way callers always get a
        // list they can add to.
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        return GSON.fromJson(json, new TypeToken<List<JYWanAccount>>() {
        }.getType());
    }
}
