package com.suny.libs.net;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the maker's OkHttpUtils wrapper (not served on Maven Central), with only the members
 * the 007 plug-in calls: a form POST or a GET on the real OkHttp. The callback parses the answer on
 * OkHttp's thread; its onResponse or onError then runs on the main thread.
 */
public final class OkHttpUtils {
    private static OkHttpClient client;

    private OkHttpUtils() {
    }

    public static void initClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static RequestBuilder get() {
        return new RequestBuilder(false);
    }

    public static RequestBuilder post() {
        return new RequestBuilder(true);
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public static final class RequestBuilder {
        private final boolean post;
        private String url;
        private Map<String, String> headers = new HashMap<>();
        private Map<String, String> params = new HashMap<>();

        RequestBuilder(boolean post) {
            this.post = post;
        }

        public RequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        public RequestBuilder headers(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public RequestBuilder params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public RequestCall build() {
            return new RequestCall(this);
        }
    }

    public static final class RequestCall {
        private final RequestBuilder b;

        RequestCall(RequestBuilder builder) {
            this.b = builder;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        public void execute(final Callback callback) {
            Request request;
            try {
                request = request();
            } catch (RuntimeException e) { // a URL OkHttp can't take, e.g. before appInit
                deliver(callback, null, e);
                return;
            }
            client().newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    deliver(callback, null, e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        deliver(callback, callback.parseNetworkResponse(response), null);
                    } catch (Exception e) {
                        deliver(callback, null, e);
                    } finally {
                        response.close();
                    }
                }
            });
        }

        private Request request() {
            Request.Builder rb = new Request.Builder();
            for (Map.Entry<String, String> h : b.headers.entrySet()) {
                rb.header(h.getKey(), h.getValue());
            }
            if (b.post) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> p : b.params.entrySet()) {
                    form.add(p.getKey(), p.getValue() == null ? "" : p.getValue());
                }
                return rb.url(b.url).post(form.build()).build();
            }
            HttpUrl.Builder url = HttpUrl.get(b.url).newBuilder();
            for (Map.Entry<String, String> p : b.params.entrySet()) {
                url.addQueryParameter(p.getKey(), p.getValue());
            }
            return rb.url(url.build()).build();
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        private static void deliver(final Callback callback, final Object data, final Exception error) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (error != null) {
                        callback.onError(error);
                    } else {
                        callback.onResponse(data);
                    }
                }
            });
        }
    }

    /** Turns the HTTP answer into T; a thrown exception reaches onError. */
    public abstract static class Callback<T> {
        public abstract T parseNetworkResponse(Response response) throws Exception;

        public abstract void onError(Exception e);

        public abstract void onResponse(T response);
    }
}
