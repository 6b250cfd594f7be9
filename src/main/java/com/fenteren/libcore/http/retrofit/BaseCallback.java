/*
 * Retrofit callback whose two methods do nothing, so a subclass can override just the one it
 * needs.
 */
package com.fenteren.libcore.http.retrofit;

import androidx.annotation.NonNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseCallback<T> implements Callback<T> {

    @Override
    public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {}

    @Override
    public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {}

}
