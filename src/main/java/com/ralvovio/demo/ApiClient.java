/*
 * Builds the Retrofit service for a panel at baseUrl. One OkHttp client carries its own cookie
 * store and a URL-rewriting interceptor, fastjson turns response bodies into objects, and
 * bz1.AdapterFactory lets service methods return bz1. A session cookie set by a sign-in response
 * is stored in the jar and sent on later calls from the same service.
 */
package com.ralvovio.demo;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import java.net.CookieManager;

import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;

/** Makes the ApiService for a panel at baseUrl; the session of a sign-in rides along in its cookie jar. */
public final class ApiClient {
    private ApiClient() {
    }

    public static ApiService create(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .cookieJar(new JavaNetCookieJar(new CookieManager()))
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    // Strips each marker wherever it appears in the URL before the request goes
                    // out, so .../user/info__need_token is sent as .../user/info.
                    String url = request.url().toString().replaceAll("__(need_token|raw_json|maybe_text)", "");
                    return chain.proceed(request.newBuilder().url(url).build());
                })
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(Retrofit2ConverterFactory.create())
                .addCallAdapterFactory(new bz1.AdapterFactory())
                .build()
                .create(ApiService.class);
    }
}
