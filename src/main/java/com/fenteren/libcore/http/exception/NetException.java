/*
 * Checked exception that carries only a message.
 */
package com.fenteren.libcore.http.exception;

public class NetException extends Exception {

    public NetException(String message) {
        super(message);
    }
}
