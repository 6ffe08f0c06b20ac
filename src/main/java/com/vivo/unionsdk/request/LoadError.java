/*
 * Carries a failure code for DataLoadListener callbacks, with a fixed message only for code 0 and
 * a null message for every other code.
 */
package com.vivo.unionsdk.request;

import decode.VisibilityCreator;

public class LoadError {

    private String message;
    private int code = -1;

    public LoadError(int code) {
        this.code = code;
        if (code == 0) {
            message = VisibilityCreator.decode(new byte[]{}, 19);
        }
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
