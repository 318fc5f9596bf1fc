/*
 * Builds one shared Retrofit instance over OkHttp and hands out IApiServices proxies bound to
 * AppUrl.HOST. Construction runs init, which needs the application context to exist already for
 * its cache directory. Every request then goes through the header interceptor, the silent logger,
 * 20-second timeouts and a disk cache, and Retrofit converts JSON bodies with Gson and returns
 * RxJava 2 observables.
 */
package com.wx.suixiang.net.client;

import com.wx.suixiang.base.MyApplication;
import com.wx.suixiang.net.AppUrl;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiHttpClient {

    private Retrofit mRetrofit = null;
    private static ApiHttpClient instance;

    /**
     * The instance is created on the first call and reused after that, so init runs once unless it
     * is called again directly.
     */
    public static ApiHttpClient getInstance() {
        if (instance == null) {
            instance = new ApiHttpClient();
        }
        return instance;
    }


    private ApiHttpClient() {
        init();
    }

    /**
     * Calling init again replaces mRetrofit, and proxies obtained earlier keep the old client.
     * Retrofit rejects a base URL whose path does not end in a slash, so a suixiang.host override
     * must end with one.
     */
    public void init() {
        File cacheFile = new File(MyApplication.Companion.getMappContext().getCacheDir(), "wk_http_cache");
        // 50 * 1024 * 1024 = 52,428,800 bytes of response cache.
        Cache cache = new Cache(cacheFile, 50 * 1024 * 1024);

        OkHttpClient okHttpClient = new OkHttpClient()
                .newBuilder()
                .addInterceptor(addHeaderInterceptor())
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .cache(cache)
                .build();

        mRetrofit = new Retrofit.Builder()
                .baseUrl(AppUrl.HOST)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build();

    }

    public IApiServices getApiService() {
        return mRetrofit.create(IApiServices.class);
    }

    private Interceptor addHeaderInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                // header() replaces any existing value instead of adding a second one, and the
                // method and body are copied unchanged.
                Request request = original.newBuilder()
                        .header("appsign", "xzwlsign")
                        .method(original.method(), original.body())
                        .build();
                return chain.proceed(request);
            }
        };
    }
}
