/*
 * An immutable message and code pair; neither value is checked.
 */
package com.vivo.mobilead.model;

/** An error that the SDK hands to its listeners: a message and a code. */
public class VivoAdError {
    private final String msg;
    private final int code;

    public VivoAdError(String msg, int code) {
        this.msg = msg;
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }
}
