/*
 * Immutable result whose two factories fix the pairing: success carries data and a null message,
 * error carries a message and null data.
 */
package com.calnorio.apps.android.yclp.im.common.net;

/**
 * 请求结果: a status with the data or an error message.
 */
public class Resource<T> {

    public enum Status {
        SUCCESS,
        ERROR
    }

    private final Status status;
    private final T data;
    private final String message;

    /**
     * Private, so only success and error can build one.
     */
    private Resource(Status status, T data, String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }

    /**
     * success(null) is allowed; getStatus then tells it apart from an error.
     */
    public static <T> Resource<T> success(T data) {
        return new Resource<>(Status.SUCCESS, data, null);
    }

    public static <T> Resource<T> error(String message) {
        return new Resource<>(Status.ERROR, null, message);
    }

    public Status getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
