/*
 * The fields are set one by one. code starts at -1, so isSuccess() stays false until setCode(0) is
 * called, and valid defaults to false.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.request.DataResult;

// The server's answer on whether the game's channel is valid.
public class ConnectionManager extends DataResult {
    private int code = -1;
    private String message;
    private boolean valid;

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public boolean isValid() {
        return valid;
    }
}
