/*
 * Holds one load outcome, with setters that return this so a result can be built in one chained
 * expression.
 */
package com.vivo.mobilead.util;

/** One network's answer to a native-express load: its source, whether it loaded, and why not. */
public class LoadResult {
    /**
     * An Integer, so a result whose source was never set reads null rather than 0.
     */
    private Integer source;
    private boolean success;
    /**
     * code stays 0 and message stays null until they are set.
     */
    private int code;
    private String message;

    public LoadResult setSource(Integer source) {
        this.source = source;
        return this;
    }

    public LoadResult setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public LoadResult setCode(int code) {
        this.code = code;
        return this;
    }

    public LoadResult setMessage(String message) {
        this.message = message;
        return this;
    }

    public Integer getSource() {
        return source;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
