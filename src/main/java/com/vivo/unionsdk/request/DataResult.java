/*
 * Result holder whose payload is one untyped object, null until set.
 */
package com.vivo.unionsdk.request;

public class DataResult {
    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
