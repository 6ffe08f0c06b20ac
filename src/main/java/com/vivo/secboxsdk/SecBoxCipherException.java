/*
 * The error code is not stored, and no getter returns it. It only appears in the message, in
 * brackets: "bad mac" with code -3 reads "bad mac (-3)".
 */
package com.vivo.secboxsdk;

// A cipher failure; the code tells which check failed (the callers' negative codes).
public class SecBoxCipherException extends Exception {

    public SecBoxCipherException(String message, int errorCode) {
        super(message + " (" + errorCode + ")");
    }

    public SecBoxCipherException(String message, Throwable cause, int errorCode) {
        super(message + " (" + errorCode + ")", cause);
    }
}
