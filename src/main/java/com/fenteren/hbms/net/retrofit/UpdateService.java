/*
 * Single Retrofit endpoint that asks the server for the latest app version for the given app_type
 * query value.
 */
package com.fenteren.hbms.net.retrofit;

import com.fenteren.hbms.bean.UpdateBean;
import com.fenteren.libcore.bean.BaseBean;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 版本更新接口
 */
public interface UpdateService {

    @GET("app/version")
    Observable<BaseBean<UpdateBean>> update(@Query("app_type") int appType);
}
