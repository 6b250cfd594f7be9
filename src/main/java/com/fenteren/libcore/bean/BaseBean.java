/*
 * Generic envelope of every server reply, with a string code, a message and a typed data payload
 * filled in by Gson.
 */
package com.fenteren.libcore.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 服务器返回数据的统一外层结构
 */
public class BaseBean<E> {

    public static final String CODE_SUCCESS = "0";

    @SerializedName("code")
    private String code;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private E data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public E getData() {
        return data;
    }

    public boolean isSuccess() {
        // Calling equals on the constant means a missing code gives false instead of a
        // NullPointerException.
        return CODE_SUCCESS.equals(code);
    }
}
