/*
 * Each call reads the level once into a local, so a change in the middle of a request cannot mix
 * levels; the volatile field lets setLevel take effect from another thread. Every line goes to the
 * supplied Logger at Log.INFO, and the response is returned unchanged.
 */
package com.galnolix.plugin.core.net;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each request and its answer: NONE nothing, BASIC the request and status lines, HEADERS also
 * the headers, BODY also the bodies.
 */
public class CustomLoggerInterceptor implements Interceptor {

    public interface Logger {
        void log(int level, String message);
    }

    public enum Level { NONE, BASIC, HEADERS, BODY }

    private final Logger logger;
    private volatile Level level = Level.NONE;

    public CustomLoggerInterceptor(Logger logger) {
        this.logger = logger;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Level level = this.level;
        // At NONE the request goes straight through, with no logging or timing.
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        logger.log(Log.INFO, "--> " + request.method() + " " + request.url());
        // Enum order makes both HEADERS and BODY print headers.
        if (level.compareTo(Level.HEADERS) >= 0) {
            logger.log(Log.INFO, request.headers().toString());
        }
        if (level == Level.BODY && request.body() != null) {
            Buffer buffer = new Buffer();
            // The body is written into a separate buffer and read back as UTF-8 text.
            request.body().writeTo(buffer);
            logger.log(Log.INFO, buffer.readUtf8());
        }
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // Elapsed nanoseconds divided by 1,000,000 give whole milliseconds; for example,
        // 45,300,000 ns prints 45ms.
        logger.log(Log.INFO, "<-- " + response.code() + " " + request.url() + " (" + (System.nanoTime() - start) / 1000000 + "ms)");
        if (level.compareTo(Level.HEADERS) >= 0) {
            logger.log(Log.INFO, response.headers().toString());
        }
        if (level == Level.BODY) {
            // peekBody reads at most 1 MiB without consuming the response, so the caller can still
            // read the full body.
            logger.log(Log.INFO, response.peekBody(1024 * 1024).string());
        }
        return response;
    }
}
