package com.ft.sdk.http.okgo.callback;

import com.ft.sdk.http.okgo.model.Response;

/** Stand-in for OkGo's request callback: converts the raw answer and hears the outcome. */
public interface Callback<T> {
    T convertResponse(okhttp3.Response response) throws Exception;

    void onSuccess(Response<T> response);

    void onError(Response<T> response);
}
