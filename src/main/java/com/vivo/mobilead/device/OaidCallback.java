/*
 * Receives the outcome of one OAID request; SystemValueReader calls exactly one method, from a
 * pool thread.
 */
package com.vivo.mobilead.device;

public interface OaidCallback {
    void onSuccess(String oaid);

    void onFailure(Exception e);
}
