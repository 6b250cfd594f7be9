/*
 * Extends MObserver so that any failed request the base class flags as a token error also posts a
 * TokenErrorEvent on the default EventBus.
 */
package com.fenteren.hbms.net.retrofit;

import com.fenteren.hbms.event.TokenErrorEvent;
import com.fenteren.libcore.http.retrofit.MObserver;

import org.greenrobot.eventbus.EventBus;

/**
 * 请求因 token 失效或账号被挤下线而失败时，通知界面重新登录
 */
public class BMSObserver<T> extends MObserver<T> {

    @Override
    public void onFailed(Throwable t) {
        super.onFailed(t);
        if (hasTokenError()) {
            EventBus.getDefault().post(new TokenErrorEvent());
        }
    }
}
