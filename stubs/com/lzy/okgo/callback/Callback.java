/*
 * Stand-in for OkGo 3.x (not served): what Request.execute calls back.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> {

    /** Called on the thread that calls execute, before the request is sent. */
    void onStart(Request<T, ? extends Request> request);

    /** Called on a background thread with the HTTP answer; the result is handed to onSuccess. */
    T convertResponse(okhttp3.Response response) throws Throwable;

    /** Main thread. */
    void onSuccess(Response<T> response);

    /** Main thread. */
    void onError(Response<T> response);

    /** Main thread, after onSuccess or onError. */
    void onFinish();

    /** Main thread. */
    void uploadProgress(Progress progress);

    /** Main thread. */
    void downloadProgress(Progress progress);
}
