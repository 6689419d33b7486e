package com.ft.sdk.http.okgo.request;

import com.ft.sdk.http.okgo.request.base.Request;

import java.util.Map;

import okhttp3.FormBody;

/** Stand-in for OkGo's PostRequest: the fields go into a form body. */
public class PostRequest<T> extends Request<T, PostRequest<T>> {
    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request build() {
        FormBody.Builder b = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
            b.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        return new okhttp3.Request.Builder().url(url).tag(tag).post(b.build()).build();
    }
}
