/*
 * One shared instance reached through get(); with returns the OkHttp builder it is given untouched
 * and adds no interceptor, so callers can still chain it into client setup.
 */
package com.fenteren.libcore.http.retrofit;

import okhttp3.OkHttpClient;

/**
 * Retrofit 的 url 管理：各服务的 baseUrl 由 IApiContext 给出，这里不再替换请求的域名
 */
public class RetrofitUrlManager {

    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

    private RetrofitUrlManager() {
    }

    public static RetrofitUrlManager get() {
        return INSTANCE;
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder;
    }
}
