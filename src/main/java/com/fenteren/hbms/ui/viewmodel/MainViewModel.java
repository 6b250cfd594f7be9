/*
 * Registers the device's push token with the server for the logged-in steward. updatePushToken
 * reads the token and the login info from the application cache, sends the request only when both
 * are usable, and passes the response and any failure straight to the base observer without
 * further handling.
 */
package com.fenteren.hbms.ui.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.fenteren.hbms.MApplication;
import com.fenteren.hbms.bean.LoginInfo;
import com.fenteren.hbms.net.retrofit.BMSObserver;
import com.fenteren.hbms.net.retrofit.ServiceFactory;
import com.fenteren.hbms.net.to.UpdatePushTokenTO;
import com.fenteren.libcore.http.retrofit.MNetTransformer;

public class MainViewModel extends AndroidViewModel {

    public MainViewModel(@NonNull Application application) {
        super(application);
    }


    /**
     * 更新推送 token
     */
    public void updatePushToken() {
        String deviceToken = MApplication.getCacheObject("DEVICE_TOKEN");

        LoginInfo info = MApplication.getCacheObject("LOGIN_INFO");
        // A missing login falls back to 0, which the check below treats as not logged in.
        int stewardId = info != null ? info.getStewardId() : 0;

        // Skips the request when the token is null or empty, or when the steward id is 0 or
        // negative, for example before anyone has logged in.
        if(!TextUtils.isEmpty(deviceToken) && stewardId > 0) {
            UpdatePushTokenTO updatePushTokenTO = new UpdatePushTokenTO(deviceToken);
            ServiceFactory.createApiService(getApplication())
                    .updatePushToken(stewardId, updatePushTokenTO)
                    .compose(new MNetTransformer<Object>())
                    .subscribe(new BMSObserver<Object>() {
                        @Override
                        public void onNext(Object bean) {
                            super.onNext(bean);
                        }

                        @Override
                        public void onFailed(Throwable throwable) {
                            super.onFailed(throwable);
                        }
                    });
        }
    }

}
