package com.ft.sdk.http.okgo.callback;

import com.ft.sdk.http.okgo.model.Response;

/** Stand-in for OkGo's StringCallback: the body as text. */
public abstract class StringCallback implements Callback<String> {
    @Override
    public String convertResponse(okhttp3.Response response) throws Exception {
        // A missing body gives an empty string here, where OkGo's StringConvert returns null.
        return response.body() == null ? "" : response.body().string();
    }

    @Override
    public void onError(Response<String> response) {
    }
}
