/*
 * Outcome callback with no payload: success or failure only.
 */
package com.evdeto.ad.view;

public interface AdResultCallback {
    void onSuccess();
    void onFailure();

}
