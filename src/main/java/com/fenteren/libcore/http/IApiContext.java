/*
 * Supplies what RetrofitServiceManager needs to build a service: the base URL, the converter and
 * call adapter factories, the headers set on every request, and a hook for customising the OkHttp
 * builder.
 */
package com.fenteren.libcore.http;

import android.content.Context;

import java.util.HashMap;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;

public interface IApiContext {

    Context getContext();

    String getBaseUrl();


    Converter.Factory getConverterFactory();
    CallAdapter.Factory getCallAdapterFactory();

    HashMap<String, String> getHeaders();


    /**
     * Called after the header interceptor is added and before the optional logging interceptor.
     */
    void onOkHttpClientBuild(OkHttpClient.Builder okBuilder);
}
