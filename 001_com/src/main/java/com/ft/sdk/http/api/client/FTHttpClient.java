/*
 * Process-wide singleton that sends asynchronous HTTP requests through OkGo. The first getInstance
 * call sets OkGo up with the Activity's Application and an OkHttp client with 10-second read,
 * write and connect timeouts, and keeps the context and a DataDecryptor. post and get copy a
 * string map into request params, log the request, and run it. A success body is logged in
 * decrypted form, then its raw text goes through ApiUrlBuilder.parseResponse to the caller's
 * HttpCallback. get can also show the DataDecryptor as a pop-up while the request runs.
 */
package com.ft.sdk.http.api.client;

import android.app.Activity;
import android.content.Context;

import com.ft.sdk.http.api.AccountApi;
import com.ft.sdk.http.api.ApiUrlBuilder;
import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.okgo.OkGo;
import com.ft.sdk.http.okgo.callback.StringCallback;
import com.ft.sdk.http.okgo.model.Response;
import okhttp3.OkHttpClient;
import com.ft.sdk.msdk.utils.DataDecryptor;
import com.ft.sdk.msdk.utils.LogUtil;
import com.ft.sdk.msdk.utils.ToastUtils;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class FTHttpClient {

    /**
     * Set once by init. Later calls return it whatever context they pass.
     */
    private static FTHttpClient mHttpClient;
    Context mContext;
    /**
     * get() uses this as a dialog with show and dismiss. The class's static decrypt is used only
     * for logging bodies.
     */
    DataDecryptor dialog;


    /**
     * The context must be an Activity, because it is cast to reach the Application that OkGo is
     * initialised with.
     */
    private FTHttpClient(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(10000L, TimeUnit.MILLISECONDS);    //全局的读取超时时间
        builder.writeTimeout(10000L, TimeUnit.MILLISECONDS);   //全局的写入超时时间
        builder.connectTimeout(10000L, TimeUnit.MILLISECONDS);
        com.ft.sdk.http.okgo.OkGo.getInstance().
                init(((Activity) context).getApplication())
                .setOkHttpClient(builder.build());
        mContext = context;
        dialog = new DataDecryptor(mContext);
    }

    private static FTHttpClient init(Context context) {
        // The null check is repeated inside the lock, so two threads that both pass getInstance's
        // unlocked check create only one client.
        synchronized (FTHttpClient.class) {
            if (mHttpClient == null) {
                mHttpClient = new FTHttpClient(context);

            }
        }
        return mHttpClient;
    }


    public static FTHttpClient getInstance(Context context) {
        return mHttpClient == null ? init(context) : mHttpClient;
    }


    /**
     * In the shown code, onError always receives 203 and a fixed message, never a code taken from
     * the server.
     */
    public interface HttpCallback {
        void onSuccess(HttpResponse result);

        void onError(int errorCode, String errorMessage);
    }


    public void post(final String url, Map<String, String> params, final HttpCallback callback) {
        printLog("调用post方法");

        com.ft.sdk.http.okgo.model.HttpParams httpParams = new com.ft.sdk.http.okgo.model.HttpParams();
        // A null or empty map sends no params. Otherwise each entry is added in the map's
        // iteration order.
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                httpParams.put(entry.getKey(), entry.getValue());
            }
        }

        LogUtil.w("request: > " + url + "?\n    " + AccountApi.mapToString(params));

        // tag(this) gives every request the same singleton as its tag.
        OkGo.<String>post(url)
                .tag(this)
                .params(httpParams)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> responses) {
                        LogUtil.w("response: > " + url + "\n   " + DataDecryptor.decrypt(responses.body()));
                        // The raw body is parsed here, not the decrypted text that was logged.
                        callback.onSuccess(ApiUrlBuilder.parseResponse(responses.body()));
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.w("response: > " + response.getException().toString());
                        callback.onError(203, "服务器请求失败");
                        // Only post shows a toast on failure. The error path in get does not.
                        ToastUtils.showToast(mContext, "服务器请求失败");

                    }

                });


    }

    public void get(final String url, Map<String, String> params, final HttpCallback callback, boolean isVisiblePop) {


        printLog("调用get方法");

        if (dialog == null) {
            dialog = new DataDecryptor(mContext);
        }
        // The pop-up is shown only when the caller asks for it. Both callbacks below dismiss it if
        // it is still showing.
        if (isVisiblePop && dialog != null && mContext != null)
            dialog.show();

        com.ft.sdk.http.okgo.model.HttpParams httpParams = new com.ft.sdk.http.okgo.model.HttpParams();

        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                httpParams.put(entry.getKey(), entry.getValue());
            }
        }

        LogUtil.w("request: > " + url + "?\n    " + AccountApi.mapToString(params));

        OkGo.<String>get(url)
                .tag(this)
                .params(httpParams)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> responses) {
                        LogUtil.w("response: > " + url + "\n   " + DataDecryptor.decrypt(responses.body()));
                        callback.onSuccess(ApiUrlBuilder.parseResponse(responses.body()));

                        // The dismiss runs after the caller's onSuccess has returned.
                        if (dialog != null && dialog.isShowing())
                            dialog.dismiss();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.w("response: > " + response.getException().toString());
                        callback.onError(203, "服务器请求失败");
                        if (dialog != null && dialog.isShowing())
                            dialog.dismiss();
                    }

                });
    }

    public void printLog(String msg) {
        // Writes to standard output, not through LogUtil.
        System.out.println("DHttp" + "--->" + msg);
    }
}
