/*
 * Observer that turns any stream error into a message fit for display and hands it to onFailed,
 * which subclasses override along with onNext. A server error carrying the kick-off code, or a
 * token timeout, also sets a flag read through hasTokenError. onError is final, so the mapping is
 * fixed; only the kick-off code and message can be changed, by overriding them.
 */
package com.fenteren.libcore.http.retrofit;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.fenteren.libcore.http.exception.FenterenServerException;
import com.fenteren.libcore.http.exception.TokenTimeoutException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.HttpException;

public class MObserver<T> implements Observer<T> {

    public static final String CODE_KICK_OFF = "11140";
    private static final String MESSAGE_KICK_OFF = "当前账号已在其他地方登录,请重新登录";
    public static final String MESSAGE_TOKEN_TIME_OUT = "您已经登录很长时间，为了您的信息安全，请重新登录。";

    /**
     * Set by onError on a kick-off or a token timeout; this class never clears it itself, only
     * setHasTokenError does.
     */
    private boolean mHasTokenError = false;

    @Override
    public void onSubscribe(Disposable d) {}

    @Override
    public void onNext(T t) {}

    @Override
    public final void onError(Throwable e) {
        if(e != null) {
            e.printStackTrace();
        }
        Throwable t = null;

        if (e instanceof FenterenServerException) {
            FenterenServerException ex = (FenterenServerException) e;

            // An empty or different code keeps the original exception. Only an exact match gets
            // its message replaced, e.g. code "11140" yields the kick-off message with the same
            // code.
            if(TextUtils.isEmpty(ex.getErrorCode()) || !ex.getErrorCode().equals(getKickOffCode())) {
                t = e;
            } else {
                t = new FenterenServerException(ex.getErrorCode(), getKickOffMessage(e));
                mHasTokenError = true;
            }
        } else if (e instanceof TokenTimeoutException) {
            t = e;
            mHasTokenError = true;
        } else if (e instanceof TimeoutException) {
            t = new TimeoutException("连接超时");
        }  else if (e instanceof UnknownHostException) {
            t = new UnknownHostException("连接异常，请打开网络！");
        } else if (e instanceof SocketTimeoutException) {
            t = new SocketTimeoutException("请求超时");
        } else if (e instanceof HttpException) {
            HttpException ex = (HttpException) e;
            // Keeps the HTTP status code while replacing the message.
            t = new com.fenteren.libcore.http.exception.HttpException("服务器异常", ex.code());
        } else if (e instanceof ConnectException) {
            // ConnectException is a SocketException and both are IOExceptions, so these checks
            // must stay in this order or every one of them would get the generic IOException
            // message.
            t = new ConnectException("连接服务器失败");
        } else if (e instanceof SocketException) {
            t = new SocketException("网络连接异常");
        } else if (e instanceof IOException) {
            t = new IOException("连接失败");
        } else if (e instanceof JsonSyntaxException) {
            t = new JsonSyntaxException("服务器响应异常");
        }

        // Any other error keeps its own message, or becomes a generic unknown-error Throwable if
        // its message is empty.
        if(t == null) {
            if(TextUtils.isEmpty(e.getMessage())) {
                t = new Throwable("未知错误");
            } else {
                t = e;
            }
        }

        onFailed(t);
    }

    /**
     * Receives the mapped error; does nothing by default.
     */
    public void onFailed(Throwable t) {

    }

    @Override
    public void onComplete() {

    }

    public boolean hasTokenError() {
        return mHasTokenError;
    }

    protected String getKickOffCode() {
        return CODE_KICK_OFF;
    }

    /**
     * The original error is passed in so an override can build the message from it; the default
     * ignores it.
     */
    public String getKickOffMessage(Throwable e) {
        return MESSAGE_KICK_OFF;
    }

    public void setHasTokenError(boolean hasTokenError) {
        mHasTokenError = hasTokenError;
    }
}
