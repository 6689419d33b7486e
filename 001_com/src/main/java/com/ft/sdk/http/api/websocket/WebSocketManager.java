/*
 * Holds one process-wide OkHttp WebSocket to the URL that AccountApi resolves for
 * ApiUrlConfig.WEBSOCKET_URL. Callers take the singleton and call init with a context, which
 * builds a client with 3-second timeouts and a GET request. connect then opens the socket with a
 * WebSocketEventListener, and close ends it with code 1000.
 */
package com.ft.sdk.http.api.websocket;

import android.content.Context;

import com.ft.sdk.http.api.AccountApi;
import com.ft.sdk.http.api.ApiUrlConfig;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import com.ft.sdk.msdk.utils.LogUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class WebSocketManager {
    private OkHttpClient client;
    private Context context;

    private Request request;
    private WebSocket webSocket;
    /**
     * volatile, so the unlocked read in getInstance sees a fully published reference.
     */
    private volatile static WebSocketManager instance = null;

    private static WebSocketManager createInstance() {
        synchronized (WebSocketManager.class) {
            if (instance == null) {
                instance = new WebSocketManager();
            }
        }
        return instance;
    }

    public static WebSocketManager getInstance() {
        return instance == null ? createInstance() : instance;
    }

    /**
     * Must run before connect(), which needs both client and request. If getUrl throws
     * IOException, request stays null and connect() opens nothing.
     */
    public void init(Context context) {
        this.context = context;

        client = new OkHttpClient.Builder()
                .readTimeout(3, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(3, TimeUnit.SECONDS)//设置写的超时时间
                .connectTimeout(3, TimeUnit.SECONDS)//设置连接超时时间
                .build();
        try {
            String url = AccountApi.getUrl(this.context, ApiUrlConfig.WEBSOCKET_URL);
            LogUtil.w("[websocket] url = " + url);

            request = new Request.Builder().get().url(url)
                    .build();

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public void connect() {
        if (request == null) {
            return;
        }
        // Each call opens a new socket and overwrites the stored reference, so close() affects
        // only the most recent socket.
        webSocket = client.newWebSocket(request, new WebSocketEventListener(WebSocketManager.this));

    }


    public void close() {
        if (webSocket != null) {
            // 1000 is the WebSocket normal-closure code. The reference is not cleared after
            // closing.
            webSocket.close(1000, "manual close");
        }

    }
}
