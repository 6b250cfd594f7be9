/*
 * Fetches one page of OldInfo records matching a search string and hands the page or the error to
 * the UI through two one-shot events. The view model keeps no paging state of its own.
 */
package com.fenteren.hbms.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.fenteren.hbms.bean.OldInfo;
import com.fenteren.hbms.bean.PaginationBean;
import com.fenteren.hbms.net.retrofit.BMSNetTransformer;
import com.fenteren.hbms.net.retrofit.BMSObserver;
import com.fenteren.hbms.net.retrofit.ServiceFactory;
import com.fenteren.libcore.livedata.SingleLiveEvent;

public class OldListViewModel extends AndroidViewModel {

    /**
     * Receives each successfully loaded page; being a SingleLiveEvent, it delivers each posted
     * page once rather than replaying it to new observers.
     */
    private SingleLiveEvent<PaginationBean<OldInfo>> oldListEvent = new SingleLiveEvent<>();

    /**
     * Receives the throwable from a failed page load, kept apart from the page event so the screen
     * can show an error state.
     */
    private SingleLiveEvent<Throwable> oldListErrorEvent = new SingleLiveEvent<>();


    public OldListViewModel(@NonNull Application application) {
        super(application);
    }


    /**
     * search, page and size go to the API unchanged, and the response passes through
     * BMSNetTransformer. Success posts the page to oldListEvent and failure posts the throwable to
     * oldListErrorEvent; the caller must track the page number and merge successive pages itself.
     */
    public void getOldList(String search, int page, int size) {
        ServiceFactory.createApiService(getApplication())
                .getOldList(search, page, size)
                .compose(new BMSNetTransformer<PaginationBean<OldInfo>>())
                .subscribe(new BMSObserver<PaginationBean<OldInfo>>() {
                    @Override
                    public void onFailed(Throwable throwable) {
                        super.onFailed(throwable);
                        oldListErrorEvent.postValue(throwable);
                    }

                    @Override
                    public void onNext(PaginationBean<OldInfo> oldInfoPaginationBean) {
                        super.onNext(oldInfoPaginationBean);
                        oldListEvent.postValue(oldInfoPaginationBean);
                    }
                });
    }



    public SingleLiveEvent<PaginationBean<OldInfo>> getOldListEvent() {
        return oldListEvent;
    }

    public SingleLiveEvent<Throwable> getOldListErrorEvent() {
        return oldListErrorEvent;
    }
}
