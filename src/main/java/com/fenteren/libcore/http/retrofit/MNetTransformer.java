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

public class MNetTransformer<T extends BaseBean<E>, E> implements ObservableTransformer<T, E> {

    private static final String CODE_TOKEN_TIME_OUT = "200";
    private static final HashSet<String> DEFAULT_TIME_OUT_CODE_SET = new HashSet<>();
    static {
        DEFAULT_TIME_OUT_CODE_SET.add(CODE_TOKEN_TIME_OUT);
    }

    protected Function<T, E> mMapFunction = new Function<T, E>() {
        @Override
        public E apply(T baseRet) throws Exception {
            if(baseRet == null) {
                throw new ParseException("解析错误");
            } else if (baseRet.isSuccess()) {

                return baseRet.getData();

            } else {
                if(getTokenTimeoutCode().contains(baseRet.getCode())) {
                    throw new TokenTimeoutException(baseRet.getMessage());
                } else {
                    throw new FenterenServerException(baseRet.getCode(), baseRet.getMessage());
                }
            }
        }
    };

    @Override
    public ObservableSource<E> apply(Observable<T> upstream) {
        return upstream
                .map(mMapFunction)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    protected HashSet<String> getTokenTimeoutCode() {
        return DEFAULT_TIME_OUT_CODE_SET;
    }

}
