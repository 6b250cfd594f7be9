/*
 * Loads one page of alarm records for a list screen and posts the paginated result or the error to
 * a pair of SingleLiveEvents. Which server-side list is requested depends on the fragment's page
 * type. Query parameters are collected in a map and passed to getAlarmRecodeList, and the request
 * runs through BMSNetTransformer and BMSObserver like the other alarm view models.
 */
package com.fenteren.hbms.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.fenteren.hbms.bean.AlarmRecodeInfo;
import com.fenteren.hbms.bean.PaginationBean;
import com.fenteren.hbms.net.retrofit.BMSNetTransformer;
import com.fenteren.hbms.net.retrofit.BMSObserver;
import com.fenteren.hbms.net.retrofit.ServiceFactory;
import com.fenteren.hbms.ui.fragment.AlarmListFragment;
import com.fenteren.libcore.livedata.SingleLiveEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlarmListViewModel extends AndroidViewModel {
    private SingleLiveEvent<PaginationBean<AlarmRecodeInfo>> mGetAlarmRecodeListEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<Throwable> mGetAlarmRecodeListErrorEvent = new SingleLiveEvent<>();

    public AlarmListViewModel(@NonNull Application application) {
        super(application);
    }

    public SingleLiveEvent<PaginationBean<AlarmRecodeInfo>> getGetAlarmRecodeListEvent() {
        return mGetAlarmRecodeListEvent;
    }

    public SingleLiveEvent<Throwable> getAlarmRecodeListErrorEvent() {
        return mGetAlarmRecodeListErrorEvent;
    }

    /**
     * page and page_size are sent unchanged with no range check, so whether paging starts at 0 or
     * 1 is settled between the caller and the server.
     */
    public void getAlarmRecodes(int pageType, int page, int pageSize) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("page_size", pageSize);
        // Maps pageType to show_page: TYPE_NORMAL_ALARM gives app_normal and TYPE_EMERGENCY_ALARM
        // gives app_emergency. The value 2 or any other value falls to app_list; for example,
        // pageType 7 requests app_list.
        switch (pageType) {
            case AlarmListFragment.TYPE_NORMAL_ALARM:
                map.put("show_page", "app_normal");
                break;
            case AlarmListFragment.TYPE_EMERGENCY_ALARM:
                map.put("show_page", "app_emergency");
                break;
            case 2:
            default:
                map.put("show_page", "app_list");
                break;
        }
        ServiceFactory.createApiService(getApplication().getApplicationContext())
                .getAlarmRecodeList(map)
                .compose(new BMSNetTransformer<PaginationBean<AlarmRecodeInfo>>())
                .subscribe(new BMSObserver<PaginationBean<AlarmRecodeInfo>>() {
                    @Override
                    public void onNext(PaginationBean<AlarmRecodeInfo> alarmRecodeInfos) {
                        super.onNext(alarmRecodeInfos);
                        mGetAlarmRecodeListEvent.postValue(alarmRecodeInfos);
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        super.onFailed(e);
                        mGetAlarmRecodeListErrorEvent.postValue(e);
                    }
                });
    }

    /**
     * Builds twenty local records, each a new instance in DISPOSING status with the same name,
     * time and start address.
     */
    private List<AlarmRecodeInfo> getMocks() {
        List<AlarmRecodeInfo> infos = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            AlarmRecodeInfo info = new AlarmRecodeInfo()
                    .setOldName("张三")
                    .setAlarmTime("2020-5-7  13:00")
                    .setStartAddress("示例省示例市示例区示例路6幢。")
                    .setAlarmStatus(AlarmRecodeInfo.DISPOSING);
            infos.add(info);
        }
        return infos;
    }
}
