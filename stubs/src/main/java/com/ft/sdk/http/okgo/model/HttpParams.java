package com.ft.sdk.http.okgo.model;

import java.util.LinkedHashMap;

/** Stand-in for OkGo's HttpParams: the request's form or query fields, in order. */
public class HttpParams {
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        urlParamsMap.put(key, value);
    }
}
