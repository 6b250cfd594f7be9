/*
 * Logs a user in by sending a LoginTO with the credentials and the cached device token, then posts
 * the LoginInfo or the failure to two SingleLiveEvents. Unlike the alarm view models, it composes
 * libcore's MNetTransformer instead of BMSNetTransformer. It also passes the Application itself,
 * not its application context, to createApiService.
 */
package com.fenteren.hbms.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.fenteren.hbms.MApplication;
import com.fenteren.hbms.bean.LoginInfo;
import com.fenteren.hbms.net.retrofit.BMSObserver;
import com.fenteren.hbms.net.retrofit.ServiceFactory;
import com.fenteren.hbms.net.to.LoginTO;
import com.fenteren.libcore.http.retrofit.MNetTransformer;
import com.fenteren.libcore.livedata.SingleLiveEvent;

public class LoginViewModel extends AndroidViewModel {
    private SingleLiveEvent<LoginInfo> loginEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<Throwable> loginErrorEvent = new SingleLiveEvent<>();

    public LoginViewModel(@NonNull Application application) {
        super(application);
    }

    public void login(String userName, String password) {
        LoginTO loginTO = new LoginTO(userName, password);
        // The device token is read from the application cache under DEVICE_TOKEN; if nothing was
        // stored there, whatever getCacheObject returns for a missing key is sent with the login.
        loginTO.setDeviceToken(MApplication.getCacheObject("DEVICE_TOKEN"));
        ServiceFactory.createApiService(getApplication())
                .login(loginTO)
                .compose(new MNetTransformer<LoginInfo>())
                .subscribe(new BMSObserver<LoginInfo>(){
                    @Override
                    public void onNext(LoginInfo loginInfo) {
                        super.onNext(loginInfo);
                        loginEvent.postValue(loginInfo);
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        super.onFailed(e);
                        loginErrorEvent.postValue(e);
                    }
                });

    }

    public SingleLiveEvent<LoginInfo> getLoginEvent() {
        return loginEvent;
    }

    public SingleLiveEvent<Throwable> getLoginErrorEvent() {
        return loginErrorEvent;
    }
}
