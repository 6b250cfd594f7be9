/*
 * Tells the shared MNetTransformer which response codes mean the token has expired; here the only
 * such code is CODE_TOKEN_TIME_OUT.
 */
package com.fenteren.hbms.net.retrofit;

import com.fenteren.libcore.http.retrofit.MNetTransformer;

import java.util.Collections;
import java.util.HashSet;

/**
 * 管家服务器的数据转换，token 过期的返回码为 {@link #CODE_TOKEN_TIME_OUT}
 */
public class BMSNetTransformer<E> extends MNetTransformer<E> {

    public static final String CODE_TOKEN_TIME_OUT = "11130";
    /**
     * Built once and returned on every call, so all transformer instances share this same set.
     */
    private static final HashSet<String> TOKEN_TIME_OUT_CODE_SET = new HashSet<>(Collections.singleton(CODE_TOKEN_TIME_OUT));

    @Override
    protected HashSet<String> getTokenTimeoutCode() {
        return TOKEN_TIME_OUT_CODE_SET;
    }
}
