package com.ft.sdk.http.api;

/**
 * An answer of the FT server: code (200 is success), message, data (the "data" member as JSON
 * text) and body (the whole decoded answer).
 */
public class HttpResponse {
    private final int code;
    private final String message;
    private final String data;
    private final String body;

    public HttpResponse(int code, String message, String data, String body) {
        this.code = code;
        this.message = message;
        this.data = data;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }

    public String getBody() {
        return body;
    }
}
