/*
 * Error that carries a server error code with its message; MNetTransformer throws it for
 * unsuccessful responses, and MObserver compares the code with its kick-off code.
 */
package com.fenteren.libcore.http.exception;

public class FenterenServerException extends Exception {

    private final String errorCode;

    public FenterenServerException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
