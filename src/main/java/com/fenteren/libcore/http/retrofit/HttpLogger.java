/*
 * Sends OkHttp logging output to logcat at info level.
 */
package com.fenteren.libcore.http.retrofit;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLogger implements HttpLoggingInterceptor.Logger {

    public static final String TAG = "HttpLogger";

    public HttpLogger() {
    }

    @Override
    public void log(String message) {
        Log.i(TAG, message);
    }
}
