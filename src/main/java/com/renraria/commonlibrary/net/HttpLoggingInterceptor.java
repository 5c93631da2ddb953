/*
 * Logs each call that passes through an OkHttp chain to a Logger that can be swapped out. The
 * amount of detail comes from a level read once per call. intercept logs the request, proceeds and
 * times the call, then logs the response. isPlainText and charset decide whether a body is printed
 * and how it is decoded.
 */
package com.renraria.commonlibrary.net;

import android.util.Log;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * OkHttp interceptor that logs each call: at BASIC the request and response lines, at HEADERS
 * also the headers, at BODY also the text bodies. The response body is read from a copy of its
 * buffer, so the caller still gets it whole.
 */
public class HttpLoggingInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * The levels go from least to most output, and each level also logs everything the one before
     * it logs.
     */
    public enum Level {NONE, BASIC, HEADERS, BODY}

    public interface Logger {
        void log(String message);

        /**
         * Writes to logcat at debug level under the tag OkHttp.
         */
        Logger DEFAULT = new Logger() {
            @Override
            public void log(String message) {
                Log.d("OkHttp", message);
            }
        };
    }

    private final Logger logger;
    /**
     * Volatile, so the next call on any thread sees a level set with setLevel. The default, NONE,
     * passes calls through without logging.
     */
    private volatile Level level = Level.NONE;

    public HttpLoggingInterceptor() {
        this(Logger.DEFAULT);
    }

    public HttpLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    public HttpLoggingInterceptor setLevel(Level level) {
        // A null level is rejected at once. The method returns this, so it can be chained after
        // the constructor.
        if (level == null) throw new NullPointerException("level == null");
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Copied into a local so that one call is logged at a single level even if setLevel runs
        // during it.
        Level level = this.level;
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        boolean logBody = level == Level.BODY;
        boolean logHeaders = logBody || level == Level.HEADERS;
        RequestBody requestBody = request.body();

        // The body size appears on this line only at BASIC; an unknown length shows as -1. At
        // HEADERS and BODY this line has just the method and URL.
        logger.log("--> " + request.method() + ' ' + request.url()
                + (requestBody != null && !logHeaders ? " (" + requestBody.contentLength() + "-byte body)" : ""));
        if (logHeaders) {
            if (requestBody != null && requestBody.contentType() != null) {
                logger.log("Content-Type: " + requestBody.contentType());
            }
            logHeaders(request.headers());
            if (!logBody || requestBody == null) {
                logger.log("--> END " + request.method());
            } else {
                Buffer buffer = new Buffer();
                // writeTo copies the body into a local buffer only for logging; proceed still
                // sends the request as built.
                requestBody.writeTo(buffer);
                logger.log("");
                if (isPlainText(buffer)) {
                    logger.log(buffer.readString(charset(requestBody.contentType())));
                    logger.log("--> END " + request.method() + " (" + requestBody.contentLength() + "-byte body)");
                } else {
                    logger.log("--> END " + request.method() + " (binary " + requestBody.contentLength() + "-byte body omitted)");
                }
            }
        }

        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log("<-- HTTP FAILED: " + e);
            throw e;
        }
        // The time covers only proceed (the network and later interceptors), not the logging
        // above.
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);

        ResponseBody responseBody = response.body();
        // An empty reason phrase is left out, so no double space appears before the URL.
        logger.log("<-- " + response.code() + (response.message().isEmpty() ? "" : " " + response.message())
                + ' ' + response.request().url() + " (" + tookMs + "ms)");
        if (logHeaders) {
            logHeaders(response.headers());
            if (!logBody || responseBody == null) {
                logger.log("<-- END HTTP");
            } else {
                BufferedSource source = responseBody.source();
                // Requesting Long.MAX_VALUE bytes makes the source buffer the whole body. The
                // clone below is read, so the original buffer still holds every byte for the
                // caller.
                source.request(Long.MAX_VALUE);
                Buffer buffer = source.buffer();
                if (isPlainText(buffer)) {
                    logger.log("");
                    logger.log(buffer.clone().readString(charset(responseBody.contentType())));
                    // buffer.size() is the number of bytes actually received, which can differ
                    // from the announced content length.
                    logger.log("<-- END HTTP (" + buffer.size() + "-byte body)");
                } else {
                    logger.log("<-- END HTTP (binary " + buffer.size() + "-byte body omitted)");
                }
            }
        }
        return response;
    }

    private void logHeaders(Headers headers) {
        for (int i = 0, count = headers.size(); i < count; i++) {
            logger.log(headers.name(i) + ": " + headers.value(i));
        }
    }

    private static Charset charset(MediaType contentType) {
        // With no content type, or a content type without a charset parameter, the body is decoded
        // as UTF-8.
        Charset charset = contentType != null ? contentType.charset(UTF8) : null;
        return charset != null ? charset : UTF8;
    }

    /**
     * True when the first bytes decode to text without control characters other than whitespace.
     */
    private static boolean isPlainText(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // Only the first 64 bytes are copied, and at most 16 code points are checked. For
            // example, {"a":1} passes, tabs and newlines pass as whitespace, and a NUL byte fails.
            buffer.copyTo(prefix, 0, Math.min(buffer.size(), 64));
            for (int i = 0; i < 16 && !prefix.exhausted(); i++) {
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (java.io.EOFException e) {
            return false;
        }
    }
}
