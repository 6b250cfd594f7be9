/*
 * Builds Retrofit services through RetrofitServiceManager, giving it an IApiContext that supplies
 * the base URL from string resources, Gson conversion, RxJava2 call adaptation and request
 * headers. Each create method makes a fresh context. The token header is read from the cached
 * login info each time getHeaders runs, not when the service is created.
 */
package com.fenteren.hbms.net.retrofit;

import android.content.Context;

import com.fenteren.hbms.MApplication;
import com.fenteren.hbms.R;
import com.fenteren.hbms.bean.LoginInfo;
import com.fenteren.libcore.http.IApiContext;
import com.fenteren.libcore.http.retrofit.RetrofitServiceManager;

import java.util.HashMap;

import okhttp3.OkHttpClient;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceFactory {

    public static final String HEADER_TOKEN = "token";

    public static ApiService createApiService(Context context) {
        return RetrofitServiceManager.createRetrofitService(new BMSApiContext(context), null, ApiService.class);
    }

    public static UpdateService createUpdateService(Context context) {
        return RetrofitServiceManager.createRetrofitService(new BMSApiContext(context), null, UpdateService.class);
    }

    private static class BMSApiContext implements IApiContext {
        private final Context mContext;

        BMSApiContext(Context context) {
            // Only the application context is kept, so the factory never holds on to an Activity
            // that was passed in.
            mContext = context.getApplicationContext();
        }

        @Override
        public Context getContext() {
            return mContext;
        }

        @Override
        public String getBaseUrl() {
            return mContext.getString(R.string.base_url);
        }

        @Override
        public Converter.Factory getConverterFactory() {
            return GsonConverterFactory.create();
        }

        @Override
        public CallAdapter.Factory getCallAdapterFactory() {
            return RxJava2CallAdapterFactory.create();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            HashMap<String, String> headers = new HashMap<>();
            LoginInfo loginInfo = MApplication.getCacheObject("LOGIN_INFO");
            // With no cached login, or a login that has no token, the map stays empty and requests
            // go out without the token header.
            if (loginInfo != null && loginInfo.getToken() != null) {
                headers.put(HEADER_TOKEN, loginInfo.getToken());
            }
            return headers;
        }

        /**
         * Adds no extra OkHttp configuration and leaves the builder as RetrofitServiceManager
         * prepared it.
         */
        @Override
        public void onOkHttpClientBuild(OkHttpClient.Builder okBuilder) {
        }
    }
}
