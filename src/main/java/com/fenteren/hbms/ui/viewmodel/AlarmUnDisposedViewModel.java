/*
 * Moves an alarm into the disposing state by calling alterAlarm with an AlarmDisposedTO whose
 * action is 1. The untyped response or the error is reported through two SingleLiveEvents.
 */
package com.fenteren.hbms.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.fenteren.hbms.net.retrofit.BMSNetTransformer;
import com.fenteren.hbms.net.retrofit.BMSObserver;
import com.fenteren.hbms.net.retrofit.ServiceFactory;
import com.fenteren.hbms.net.to.AlarmDisposedTO;
import com.fenteren.libcore.livedata.SingleLiveEvent;

public class AlarmUnDisposedViewModel extends AndroidViewModel {
    /**
     * Package-private, unlike the private events in the other view models, so classes in this
     * package can reach them without the getters.
     */
    SingleLiveEvent<Object> alterAlarm2DisposingEvent = new SingleLiveEvent<>();
    SingleLiveEvent<Throwable> alterAlarm2DisposingErrorEvent = new SingleLiveEvent<>();

    public AlarmUnDisposedViewModel(@NonNull Application application) {
        super(application);
    }

    public SingleLiveEvent<Object> getAlterAlarm2DisposingEvent() {
        return alterAlarm2DisposingEvent;
    }

    public SingleLiveEvent<Throwable> getAlterAlarm2DisposingErrorEvent() {
        return alterAlarm2DisposingErrorEvent;
    }

    /**
     * Each call starts a new request, and nothing here tracks one already in flight, so repeated
     * calls send repeated alterAlarm requests.
     */
    public void alterAlarm2Disposing(long alarmId) {
        ServiceFactory.createApiService(getApplication().getApplicationContext())
                .alterAlarm(alarmId, new AlarmDisposedTO().setAction(1))
                .compose(new BMSNetTransformer<Object>())
                .subscribe(new BMSObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        alterAlarm2DisposingEvent.postValue(o);
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        super.onFailed(e);
                        alterAlarm2DisposingErrorEvent.postValue(e);
                    }
                });
    }
}
