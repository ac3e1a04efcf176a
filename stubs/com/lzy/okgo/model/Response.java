/*
 * Stand-in for OkGo 3.x (not served): the outcome of a request handed to the callbacks.
 */
package com.lzy.okgo.model;

public final class Response<T> {

    private final T body;
    private final Throwable exception;
    private final okhttp3.Response rawResponse;

    private Response(T body, Throwable exception, okhttp3.Response rawResponse) {
        this.body = body;
        this.exception = exception;
        this.rawResponse = rawResponse;
    }

    public static <T> Response<T> success(T body, okhttp3.Response rawResponse) {
        return new Response<>(body, null, rawResponse);
    }

    /** rawResponse is null when no HTTP answer came (network failure). */
    public static <T> Response<T> error(Throwable exception, okhttp3.Response rawResponse) {
        return new Response<>(null, exception, rawResponse);
    }

    /** The converted body; null on error. */
    public T body() {
        return body;
    }

    /**
     * On error, the failure's message (e.g. "401, 用户token失效!", "HTTP 500 Internal Server Error");
     * otherwise the HTTP status message.
     */
    public String message() {
        if (exception != null) {
            return exception.getMessage();
        }
        return rawResponse == null ? null : rawResponse.message();
    }

    /** Why the request failed (network error, HTTP error or an exception thrown by convertResponse); null on success. */
    public Throwable getException() {
        return exception;
    }
}
