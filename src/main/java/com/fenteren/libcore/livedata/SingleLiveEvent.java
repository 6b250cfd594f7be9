package com.fenteren.libcore.livedata;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A lifecycle-aware observable that sends only new updates after subscription.
 * 仅在订阅后发送新更新的生命周期感知的Observable。
 * <p>
 * This avoids a common problem with events: on configuration change (like rotation) an update
 * can be emitted if the observer is active. This LiveData only calls the observable if there's an
 * explicit call to setValue() or postValue(). 这可以避免事件（如轮换）的一个常见问题：如果观察者处于活动状态，则可以发出更新。
 * 如果对setValue（）或postValue（）有显式调用，则此LiveData只调用Observable。
 *
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {

    /**
     * True from a setValue or postValue until one wrapped observer takes the value. The value is
     * delivered once, no matter how many observers are attached.
     */
    private final AtomicBoolean mPending = new AtomicBoolean(false);

    @MainThread
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        // Removes every observer this owner already has, so each owner keeps at most one observer.
        removeObservers(owner);
        // Observe the internal MutableLiveData
        // 观察内部的LiveData
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(@Nullable T t) {
                // Re-subscribing after rotation gets the stored value with no pending flag, so the
                // old event is not replayed.
                if (mPending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @MainThread
    public void setValue(@Nullable T t) {
        mPending.set(true);
        super.setValue(t);
    }

    @Override
    public void postValue(T value) {
        // LiveData merges several posts made before dispatch, so only the last value reaches the
        // observer.
        mPending.set(true);
        super.postValue(value);
    }

}
