/*
 * Runs at process start: keeps the Application and a Retrofit in static fields, initializes
 * SystemContext, marks the AMap privacy terms as shown and agreed, and builds one OkHttpClient for
 * OkGo and Retrofit. Each request passes HttpInterceptor, then toServerAddress. Both getters
 * return null until onCreate has run.
 */
package com.calnorio.apps.android.yclp;

import android.app.Application;

import com.amap.api.location.AMapLocationClient;
import com.calnorio.apps.android.yclp.common.SystemContext;
import com.calnorio.apps.android.yclp.retrofit.HttpInterceptor;
import com.lzy.okgo.OkGo;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Sets up the process: SystemContext, and one OkHttpClient shared by OkGo and Retrofit.
 */
public class YCLPApplication extends Application {

    private static YCLPApplication instance;
    private static Retrofit retrofit;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SystemContext.getInstance().initialize(this);
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
        // OkHttp runs application interceptors in the order they are added, so HttpInterceptor
        // sees each request before its scheme, host and port are replaced.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HttpInterceptor())
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        return chain.proceed(toServerAddress(chain.request()));
                    }
                })
                .build();
        OkGo.getInstance().setOkHttpClient(client);
        retrofit = new Retrofit.Builder()
                .baseUrl("https://www.appserver.example")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * The server-address setting: once an address is stored, every request goes there, whatever
     * its literal host, keeping path and query.
     */
    private static Request toServerAddress(Request request) {
        String address = SystemContext.getInstance().getServerAddress();
        // HttpUrl.parse returns null for text that is not an http or https URL, so a stored
        // address that is malformed leaves every request unchanged.
        HttpUrl server = address == null ? null : HttpUrl.parse(address);
        if (server == null) {
            return request;
        }
        // Only the scheme, host and port come from the stored address, and any path in it is
        // ignored; a stored https address written without a port gives port() 443.
        HttpUrl url = request.url().newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
        return request.newBuilder().url(url).build();
    }

    public static YCLPApplication getInstance() {
        return instance;
    }

    public static Retrofit getRetrofit() {
        return retrofit;
    }
}
