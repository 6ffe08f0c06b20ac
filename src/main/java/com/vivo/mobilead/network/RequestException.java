/*
 * A checked exception with an int code beside its message; the message also goes to Exception, so
 * getMessage and getErrorMsg agree.
 */
package com.vivo.mobilead.network;

/** A request that failed, with the SDK's error code and message. */
public class RequestException extends Exception {
    private final int errorCode;
    private final String errorMsg;

    public RequestException(int errorCode, String errorMsg) {
        super(errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
