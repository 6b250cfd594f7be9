/*
 * Fetches the alarm record named in a pushed message and exposes it, or the failure, through two
 * SingleLiveEvents. It uses the same getAlarmRecodeDetail endpoint as
 * AlarmDisposedDetailViewModel, so both receive the same AlarmRecodeInfo shape through
 * BMSNetTransformer and BMSObserver.
 */
package com.fenteren.hbms.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.fenteren.hbms.bean.AlarmRecodeInfo;
import com.fenteren.hbms.net.retrofit.BMSNetTransformer;
import com.fenteren.hbms.net.retrofit.BMSObserver;
import com.fenteren.hbms.net.retrofit.ServiceFactory;
import com.fenteren.libcore.livedata.SingleLiveEvent;

import java.util.ArrayList;
import java.util.List;

public class AlarmViewModel extends AndroidViewModel {
    private SingleLiveEvent<AlarmRecodeInfo> mGetPushedAlarmRecodeEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<Throwable> mGetPushedAlarmRecodeErrorEvent = new SingleLiveEvent<>();

    public AlarmViewModel(@NonNull Application application) {
        super(application);
    }

    public SingleLiveEvent<AlarmRecodeInfo> getPushedAlarmRecodeEvent() {
        return mGetPushedAlarmRecodeEvent;
    }

    public SingleLiveEvent<Throwable> getPushedAlarmRecodeErrorEvent() {
        return mGetPushedAlarmRecodeErrorEvent;
    }

    /**
     * alarmMessageId is passed straight through as the record id, with no mapping here. super runs
     * before each post, so BMSObserver's handling precedes the event.
     */
    public void getPushedAlarmRecode(long alarmMessageId) {
        ServiceFactory.createApiService(getApplication().getApplicationContext())
                .getAlarmRecodeDetail(alarmMessageId)
                .compose(new BMSNetTransformer<AlarmRecodeInfo>())
                .subscribe(new BMSObserver<AlarmRecodeInfo>() {
                    @Override
                    public void onNext(AlarmRecodeInfo alarmRecodeInfo) {
                        super.onNext(alarmRecodeInfo);
                        mGetPushedAlarmRecodeEvent.postValue(alarmRecodeInfo);
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        super.onFailed(e);
                        mGetPushedAlarmRecodeErrorEvent.postValue(e);
                    }
                });
    }

    /**
     * Sample record builder. DISPOSING yields a short record with confirm time and steward name.
     * Any other status yields a DISPOSED record with a completion time, deal type 1, autoid 109,
     * two image entries, an end address and a note.
     */
    private AlarmRecodeInfo getMock(int alarmStatus) {
        if (alarmStatus == AlarmRecodeInfo.DISPOSING)
            return new AlarmRecodeInfo()
                    .setAlarmStatus(AlarmRecodeInfo.DISPOSING)
                    .setAlarmTime("2020年5月7日  13:00")
                    .setStartAddress("示例省示例市示例区示例路")
                    .setConfirmTime("2020年5月7日  14:00")
                    .setStewardName("丽萨");
        // Reached only when alarmStatus is not DISPOSING, because the unbraced if above returns.
        List<String> imgs = new ArrayList<>();
        imgs.add("http://img.example/0ab0e496b8b5a4e7c10b60cadf0ce380.jpeg?OSSAccessKeyId=YOUR_ACCESS_KEY_ID&Expires=1589513480&Signature=YOUR_SIGNATURE");
        imgs.add("http://img.example/c5580ce92f08e8099a1a11bd314ddafc.jpeg?OSSAccessKeyId=YOUR_ACCESS_KEY_ID&Expires=1589513480&Signature=YOUR_SIGNATURE");
        return new AlarmRecodeInfo()
                .setOldName("张三")
                .setAlarmStatus(AlarmRecodeInfo.DISPOSED)
                .setAlarmTime("2020年5月7日  13:00")
                .setStartAddress("示例省示例市示例区示例路")
                .setConfirmTime("2020年5月7日  14:00")
                .setCompleteTime("2020年5月7日  14:20")
                .setStewardName("丽萨")
                .setDealType(1)
                .setAlarmAutoid(109L)
                .setDealImgs(imgs)
                .setEndAddress("示例路")
                .setNote("测试");
    }
}
