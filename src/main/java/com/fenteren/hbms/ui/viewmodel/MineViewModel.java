/*
 * Backs the logout and update-check actions and reports results to the UI through one-shot
 * LiveData events. logout sends a server logout and, without waiting for it, clears local login
 * state after a short timer, then posts logoutEvent. checkUpdate asks the update service for the
 * latest version and posts either the returned UpdateBean or the failure to the event the UI
 * observes.
 */
package com.fenteren.hbms.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.fenteren.hbms.MApplication;
import com.fenteren.hbms.bean.UpdateBean;
import com.fenteren.hbms.net.retrofit.BMSObserver;
import com.fenteren.hbms.net.retrofit.ServiceFactory;
import com.fenteren.libcore.http.retrofit.MNetTransformer;
import com.fenteren.libcore.livedata.SingleLiveEvent;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class MineViewModel extends AndroidViewModel {

    /**
     * Posted once the local logout has run; the value is the timer's emitted tick (0L) and serves
     * only as a signal.
     */
    private SingleLiveEvent<Object> logoutEvent = new SingleLiveEvent<>();


    /**
     * Package-private, so classes in this package can reach this event directly as well as through
     * its getter.
     */
    SingleLiveEvent<UpdateBean> checkUpdateEvent = new SingleLiveEvent<>();

    SingleLiveEvent<Throwable> checkUpdateFailedEvent = new SingleLiveEvent<>();

    public MineViewModel(@NonNull Application application) {
        super(application);
    }

    public SingleLiveEvent<Object> getLogoutEvent() {
        return logoutEvent;
    }

    public void logout() {
        ServiceFactory.createApiService(getApplication())
            .logout()
            .compose(new MNetTransformer<>())
            .subscribe(new BMSObserver<>());


        // The local logout does not depend on the server call above: after 100 ms it runs on the
        // timer's background scheduler whether or not that call succeeded, which is why the event
        // is posted with postValue rather than setValue.
        Observable.timer(100, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                MApplication.logout();
                logoutEvent.postValue(aLong);
            }
        });
    }



    public SingleLiveEvent<UpdateBean> getCheckUpdateEvent() {
        return checkUpdateEvent;
    }

    public SingleLiveEvent<Throwable> getCheckUpdateFailedEvent() {
        return checkUpdateFailedEvent;
    }

    /**
     * Each result reaches the base observer first and is then republished with postValue, so UI
     * observers receive it on the main thread.
     */
    public void checkUpdate() {
        ServiceFactory.createUpdateService(getApplication())
                .update(6)
                .compose(new MNetTransformer<UpdateBean>())
                .subscribe(new BMSObserver<UpdateBean>() {
                    @Override
                    public void onNext(UpdateBean updateBean) {
                        super.onNext(updateBean);
                        checkUpdateEvent.postValue(updateBean);
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        super.onFailed(throwable);
                        checkUpdateFailedEvent.postValue(throwable);
                    }
                });
    }


    private UpdateBean getUpdateMock() {
        UpdateBean bean = new UpdateBean();
        bean.setVersionCode(794279289);
        bean.setVersionName("1.0");
        bean.setDescription("akldkalshf" +
                "uasgfjkasdjlashdoahdhkag" +
                "cuoashdkahduoagcuiasb" +
                "lashjdiphaudbasojdhaidhasdhoashdoi");
        bean.setApkUrl("http://downloads.example" +
                "/sell_manager-v1.0.4-release.apk");

        return bean;
    }

}
