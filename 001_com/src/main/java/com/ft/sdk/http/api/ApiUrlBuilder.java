package com.ft.sdk.http.api;

import android.content.Context;

import com.ft.sdk.msdk.utils.DataDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Reads the FT server's answers: Base64 of the UTF-8 JSON {code, message, data}; and builds the
 * addresses of its web pages.
 */
public class ApiUrlBuilder {
    /** The page at this path of the server, with the game's ids and the login token in its query. */
    public static String buildUrl(Context context, String path) throws IOException {
        return AccountApi.getUrl(context, path) + "?" + AccountApi.mapToString(new AccountApi(context).params());
    }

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
