/*
 * Turns a stream of wrapped server responses into a stream of their data. A successful BaseBean is
 * unwrapped; any other response becomes an exception that ends the stream. The upstream is
 * subscribed on the IO scheduler and results are delivered on the Android main thread. Subclasses
 * can change which codes count as token timeouts by overriding getTokenTimeoutCode.
 */
package com.fenteren.libcore.http.retrofit;

import com.fenteren.libcore.bean.BaseBean;
import com.fenteren.libcore.http.exception.FenterenServerException;
import com.fenteren.libcore.http.exception.ParseException;
import com.fenteren.libcore.http.exception.TokenTimeoutException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashSet;

public class MNetTransformer<E> implements ObservableTransformer<BaseBean<E>, E> {

    /**
     * The only code the default set treats as a token timeout.
     */
    private static final String CODE_TOKEN_TIME_OUT = "200";
    private static final HashSet<String> DEFAULT_TIME_OUT_CODE_SET = new HashSet<>();
    static {
        DEFAULT_TIME_OUT_CODE_SET.add(CODE_TOKEN_TIME_OUT);
    }

    protected Function<BaseBean<E>, E> mMapFunction = new Function<BaseBean<E>, E>() {
        @Override
        public E apply(BaseBean<E> baseRet) throws Exception {
            if(baseRet == null) {
                throw new ParseException("解析错误");
            } else if (baseRet.isSuccess()) {

                return baseRet.getData();

            } else {
                // Checked before the generic server error, so when isSuccess is false and the code
                // is "200", the result is a TokenTimeoutException rather than a
                // FenterenServerException.
                if(getTokenTimeoutCode().contains(baseRet.getCode())) {
                    throw new TokenTimeoutException(baseRet.getMessage());
                } else {
                    throw new FenterenServerException(baseRet.getCode(), baseRet.getMessage());
                }
            }
        }
    };

    @Override
    public ObservableSource<E> apply(Observable<BaseBean<E>> upstream) {
        // Exceptions thrown by the map function reach the observer's onError on the main thread,
        // like the data.
        return upstream
                .map(mMapFunction)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the shared static set; adding to it changes the behaviour of every instance.
     */
    protected HashSet<String> getTokenTimeoutCode() {
        return DEFAULT_TIME_OUT_CODE_SET;
    }

}
