package com.calnorio.apps.android.yclp.retrofit;

import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Logs non-null response data as JSON, then sends the response on by its code. onError is left
 * abstract, so each concrete subclass must handle stream errors.
 */
public abstract class HttpResponseObserver<T> implements Observer<HttpResponse<T>> {

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(HttpResponse<T> t) {
        if (t.getData() != null) {
            Log.i("TAG", new Gson().toJson(t.getData()));
        }
        // Only code 200 counts as success, and any other code, such as 401 or 500, goes to onFail.
        if (t.getCode() == 200)
            onSuccess(t);
        else
            onFail(t);
    }

    @Override
    public void onComplete() {

    }

    public abstract void onSuccess(HttpResponse<T> reposnse);

    public abstract void onFail(HttpResponse<T> reposnse);
}
