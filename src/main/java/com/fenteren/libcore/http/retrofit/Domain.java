/*
 * Holds a host URL together with the time of its last error and the number of errors recorded.
 */
package com.fenteren.libcore.http.retrofit;

import okhttp3.HttpUrl;

/**
 * des: 用于Domain及其错误信息
 */
public class Domain {

    private HttpUrl host;
    private long errorTime;
    private int errorCount;

    public HttpUrl getHost() {
        return host;
    }

    public void setHost(HttpUrl host) {
        this.host = host;
    }

    public long getErrorTime() {
        return errorTime;
    }

    /**
     * Every call counts one more error, even a call that resets the time.
     */
    public void setErrorTime(long errorTime) {
        this.errorTime = errorTime;
        this.errorCount++;
    }

    /**
     * setErrorTime(0) also increments the count, so the count must be zeroed after it; swapping
     * these two lines would leave the count at 1.
     */
    public void clearErrorTime() {
        setErrorTime(0L);
        this.errorCount = 0;
    }

    public int getErrorCount() {
        return errorCount;
    }

}
