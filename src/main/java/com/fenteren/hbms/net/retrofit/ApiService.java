/*
 * Declares the Retrofit endpoints of the steward server: login, logout, push token upload, the
 * alarm list, alarm detail and alarm status change, image upload and the old list. Every method
 * returns an RxJava Observable of a BaseBean envelope, so callers check isSuccess and then read
 * getData. Paths are relative to the base URL that ServiceFactory supplies.
 */
package com.fenteren.hbms.net.retrofit;

import com.fenteren.hbms.bean.AlarmRecodeInfo;
import com.fenteren.hbms.bean.LoginInfo;
import com.fenteren.hbms.bean.OldInfo;
import com.fenteren.hbms.bean.PaginationBean;
import com.fenteren.hbms.bean.UploadFileBean;
import com.fenteren.hbms.net.to.AlarmDisposedTO;
import com.fenteren.hbms.net.to.LoginTO;
import com.fenteren.hbms.net.to.UpdatePushTokenTO;
import com.fenteren.libcore.bean.BaseBean;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 管家端接口
 */
public interface ApiService {

    @POST("steward/login")
    Observable<BaseBean<LoginInfo>> login(@Body LoginTO loginTO);

    @POST("steward/logout")
    Observable<BaseBean<Object>> logout();

    /**
     * The steward_id value fills the path segment, and the body becomes JSON whose only field is
     * device_token.
     */
    @PUT("steward/{steward_id}/push_token")
    Observable<BaseBean<Object>> updatePushToken(@Path("steward_id") int stewardId, @Body UpdatePushTokenTO updatePushTokenTO);

    /**
     * 报警列表：page、page_size、show_page(app_emergency / app_normal / app_list)
     */
    @GET("alarm/list")
    Observable<BaseBean<PaginationBean<AlarmRecodeInfo>>> getAlarmRecodeList(@QueryMap Map<String, Object> query);

    @GET("alarm/{alarm_autoid}")
    Observable<BaseBean<AlarmRecodeInfo>> getAlarmRecodeDetail(@Path("alarm_autoid") long alarmAutoid);

    /**
     * action 1 接单(处理中)，action 2 处理完成
     */
    @PUT("alarm/{alarm_autoid}")
    Observable<BaseBean<Object>> alterAlarm(@Path("alarm_autoid") long alarmAutoid, @Body AlarmDisposedTO alarmDisposedTO);

    /**
     * The file part must carry its own part name, while upload_type is sent as a named text part.
     */
    @Multipart
    @POST("upload/image")
    Observable<BaseBean<UploadFileBean>> postImages(@Part MultipartBody.Part file, @Part("upload_type") RequestBody uploadType);

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null search sends only page
     * and page_size.
     */
    @GET("old/list")
    Observable<BaseBean<PaginationBean<OldInfo>>> getOldList(@Query("search") String search, @Query("page") int page, @Query("page_size") int pageSize);
}
