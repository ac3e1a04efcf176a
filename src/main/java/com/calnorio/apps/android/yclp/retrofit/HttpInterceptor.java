/*
 * Adds shared headers and a SystemContext token to requests bound for one fixed API host, and
 * passes requests to other hosts through unchanged. It then logs the original request's body and
 * request line, but only after proceed returns a response, so a call that throws is never logged.
 */
package com.calnorio.apps.android.yclp.retrofit;

import android.util.Log;

import com.calnorio.apps.android.yclp.common.SystemContext;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class HttpInterceptor implements Interceptor {

    /**
     * 请求的拦截器方法
     */
    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        // 过滤网络链接地址
        Response response;
        // Only an exact host match counts, so a subdomain or any other host is sent without the
        // token.
        if ("www.appserver.example".equals(request.url().host())) {
            // 为本站接口请求添加公共请求头与token
            response = chain.proceed(getRequest(chain));
        } else {
            response = chain.proceed(request);
        }

        // Logs the body of the request first read from the chain, since the headers added for the
        // API host leave the body as it was.
        if (request.body() != null) {
            printParams(request.body());
        }
        Log.i("TAG", "请求地址: " + request.toString());
        return response;
    }

    /**
     * 网络请求参数解析
     */
    private void printParams(RequestBody body) {
        if (body == null) {
            return;
        }
        Buffer buffer = new Buffer();
        try {
            body.writeTo(buffer);
            // UTF-8 is the fallback, and a charset named in the content type wins, such as
            // "text/plain; charset=ISO-8859-1".
            Charset charset = Charset.forName("UTF-8");
            MediaType contentType = body.contentType();
            if (contentType != null) {
                charset = contentType.charset(charset);
            }
            String content = buffer.readString(charset);
            Log.i("TAG", "请求参数: " + content);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 接口请求token存在
     */
    private Request getRequest(Chain chain) throws IOException {
        Request request = chain.request();
        String token = SystemContext.getInstance().getToken();
        // header() replaces any earlier value of the same name instead of adding a second one.
        return request.newBuilder()
                .header("platform", "android")
                .header("version", "1.4.8")
                .header("Content-Type", "application/json")
                .header("Authorization", token)
                .build();
    }
}
