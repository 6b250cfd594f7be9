/*
 * Signals an expired login token. MNetTransformer throws it for codes in its timeout set, and
 * MObserver passes it on unchanged and sets its token error flag.
 */
package com.fenteren.libcore.http.exception;

import android.annotation.TargetApi;
import android.os.Build;

public class TokenTimeoutException extends Exception {
    public TokenTimeoutException() {
    }

    public TokenTimeoutException(String message) {
        super(message);
    }

    public TokenTimeoutException(String message, Throwable cause) {
        super(message, cause);
    }

    public TokenTimeoutException(Throwable cause) {
        super(cause);
    }

    /**
     * The four-argument Throwable constructor exists on Android only from API 24, which the
     * annotation marks.
     */
    @TargetApi(Build.VERSION_CODES.N)
    public TokenTimeoutException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
