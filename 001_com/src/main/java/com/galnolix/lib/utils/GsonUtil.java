package com.galnolix.lib.utils;

import java.util.Map;

/** The channel shell's name for the plug-in's Gson helper, with the map form it also needs. */
public class GsonUtil extends com.galnolix.plugin.core.lib.utils.GsonUtil {

    public static String mapToJson(Map<String, String> map) {
        return beanToJSONString(map);
    }
}
