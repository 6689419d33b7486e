/*
 * Receives OkHttp WebSocket events for the connection that WebSocketManager opens, and writes a
 * log line for open, text and binary messages, close and failure.
 */
package com.ft.sdk.http.api.websocket;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;
import com.ft.sdk.msdk.utils.LogUtil;

/**
 * Listener attached by WebSocketManager.connect(). Every callback only logs, so messages are not
 * handled beyond the log. It keeps the manager reference but never reads it.
 */
class WebSocketEventListener extends WebSocketListener {
    final WebSocketManager manager;

    WebSocketEventListener(WebSocketManager manager) {
        this.manager = manager;
    }

    /**
     * Each override first calls the WebSocketListener base method, whose body is empty.
     */
    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        super.onOpen(webSocket, response);
        LogUtil.w("[websocket] 连接成功");
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        super.onMessage(webSocket, text);
        LogUtil.w("[websocket] 收到消息 onMessage " + text);

    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        super.onMessage(webSocket, bytes);
        // Only the arrival of a binary frame is logged, not its content.
        LogUtil.w("[websocket] 收到消息 onMessage bytes");
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        // The close code and reason are not logged.
        super.onClosed(webSocket, code, reason);
        LogUtil.w("[websocket] 连接关闭");
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        super.onFailure(webSocket, t, response);
        // The throwable and the response are not logged, so the cause of a failure does not show
        // up here.
        LogUtil.w("[websocket] 连接失败");
    }
}
