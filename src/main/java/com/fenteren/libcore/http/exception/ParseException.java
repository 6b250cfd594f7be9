/*
 * Checked exception with only a message; MNetTransformer throws it when the response is null.
 */
package com.fenteren.libcore.http.exception;

public class ParseException extends Exception {

    public ParseException(String message) {
        super(message);
    }
}
