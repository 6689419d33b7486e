package com.ft.sdk.http.okgo.request.base;

import com.ft.sdk.http.okgo.OkGo;
import com.ft.sdk.http.okgo.callback.Callback;
import com.ft.sdk.http.okgo.model.HttpParams;
import com.ft.sdk.http.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;

/** Stand-in for OkGo's request base: url, tag and fields, sent on OkHttp by {@link #execute}. */
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final HttpParams params = new HttpParams();
    protected Object tag;

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params, boolean... replace) {
        // Any replace flag is ignored. Keys are merged and a repeated key keeps the later value,
        // one value per key, whereas OkGo's fields hold a list of values per key.
        this.params.urlParamsMap.putAll(params.urlParamsMap);
        return (R) this;
    }

    protected abstract okhttp3.Request build();

    /** Sends the request; an HTTP status other than 2xx counts as an error, as in OkGo. */
    public void execute(final Callback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        okGo.getOkHttpClient().newCall(build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, new Response<T>(null, e), false);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + url);
                    }
                    deliver(callback, new Response<>(callback.convertResponse(response), null), true);
                } catch (Exception e) {
                    deliver(callback, new Response<T>(null, e), false);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliver(final Callback<T> callback, final Response<T> response, final boolean ok) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }
}
