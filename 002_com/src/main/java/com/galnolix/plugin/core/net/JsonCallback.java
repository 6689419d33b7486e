package com.galnolix.plugin.core.net;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.suny.libs.net.OkHttpUtils;
import com.suny.libs.net.exception.TokenException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Reads the server's envelope {"code":0,"msg":"","data":...}. Code 0 hands data to onResponse,
 * parsed into T (for String: the JSON text of data, or the string itself); code 401 is a
 * TokenException; any other code, or a failed request, an Exception with the server's message.
 * Both callbacks run on the main thread. T is taken from the subclass, new JsonCallback&lt;T&gt;(){}.
 */
public abstract class JsonCallback<T> extends OkHttpUtils.Callback<T> {
    public static final int CODE_OK = 0;
    public static final int CODE_TOKEN_INVALID = 401;
    private static final Gson GSON = new Gson();

    @Override
    @SuppressWarnings("unchecked")
    public T parseNetworkResponse(Response response) throws Exception {
        if (!response.isSuccessful()) {
            throw new Exception("网络请求失败：" + response.code());
        }
        JsonObject envelope = JsonParser.parseString(response.body().string()).getAsJsonObject();
        int code = envelope.get("code").getAsInt();
        JsonElement msg = envelope.get("msg");
        String message = msg == null || msg.isJsonNull() ? "" : msg.getAsString();
        if (code == CODE_TOKEN_INVALID) {
            throw new TokenException(message);
        }
        if (code != CODE_OK) {
            throw new Exception(message);
        }
        JsonElement data = envelope.get("data");
        Type type = getClass().getGenericSuperclass() instanceof ParameterizedType
                ? ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0] : String.class;
        if (type == String.class) {
            return (T) (data == null || data.isJsonNull() ? "" : data.isJsonPrimitive() ? data.getAsString() : data.toString());
        }
        return GSON.fromJson(data, type);
    }
}
