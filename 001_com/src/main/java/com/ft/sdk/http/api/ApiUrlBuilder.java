package com.ft.sdk.http.api;

import com.ft.sdk.msdk.utils.DataDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads the FT server's answers: Base64 of the UTF-8 JSON {code, message, data}. */
public class ApiUrlBuilder {
    public static HttpResponse parseResponse(String rawBody) {
        String body = DataDecryptor.decrypt(rawBody);
        try {
            JSONObject json = new JSONObject(body);
            return new HttpResponse(json.getInt("code"), json.optString("message"), json.optString("data"), body);
        } catch (JSONException e) {
            return new HttpResponse(203, "服务器数据异常", "", body);
        }
    }
}
