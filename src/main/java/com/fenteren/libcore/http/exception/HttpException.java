/*
 * Exception carrying an HTTP status code next to its message; getCode returns exactly the code the
 * constructor received.
 */
package com.fenteren.libcore.http.exception;

/**
 * 服务器返回非 2xx 的 HTTP 状态码
 */
public class HttpException extends Exception {

    private final int code;

    public HttpException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
