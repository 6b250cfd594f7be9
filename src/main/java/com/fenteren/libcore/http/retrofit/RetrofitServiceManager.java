/*
 * Builds a Retrofit service for an IApiContext. Each call takes the given OkHttp builder, or a new
 * one, and registers it with RetrofitUrlManager. It then adds a header interceptor, lets the
 * context customise the builder, and adds body logging when MLog is enabled. Finally it builds a
 * new client and a new Retrofit from it.
 */
package com.fenteren.libcore.http.retrofit;

import com.fenteren.libcore.http.IApiContext;
import com.fenteren.libcore.utils.MLog;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public class RetrofitServiceManager {

    private RetrofitServiceManager() {}

    public static <T> T createRetrofitService(IApiContext context, OkHttpClient.Builder okBuilder, final Class<T> clazz) {
        return getRetrofit(context, okBuilder).create(clazz);
    }

    /**
     * A new Retrofit is built on every call and nothing is cached; interceptors are appended to
     * the caller's builder, so passing the same builder again stacks another set.
     */
    private static synchronized Retrofit getRetrofit(final IApiContext context, OkHttpClient.Builder builder) {

        if(context == null) {
            throw new IllegalArgumentException("context can not be null!");
        }

        if(builder == null) {
            builder = new OkHttpClient.Builder();
        }

        RetrofitUrlManager.get().with(builder);

        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder request = chain.request().newBuilder();
                // getHeaders is called for every request, so its current values are used each
                // time.
                HashMap<String, String> headers = context.getHeaders();
                if(headers != null && !headers.isEmpty()) {
                    for (String key : headers.keySet()) {
                        // header() replaces any existing value for that name instead of adding a
                        // second one.
                        request.header(key, headers.get(key));
                    }
                }

                return chain.proceed(request.build());
            }
        });

        context.onOkHttpClientBuild(builder);

        // Added after the header interceptor, so the log shows requests with those headers already
        // set.
        if(MLog.isEnable()) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLogger());
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(interceptor);
        }



        Retrofit.Builder rBuilder = new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(context.getConverterFactory())
                .addCallAdapterFactory(context.getCallAdapterFactory())
                .baseUrl(context.getBaseUrl());

        return rBuilder.build();
    }

}
