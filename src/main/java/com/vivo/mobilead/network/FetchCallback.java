/*
 * Receives a config fetch's parsed AdConfig, or its failure code and message.
 */
package com.vivo.mobilead.network;

import com.vivo.mobilead.model.AdConfig;

public interface FetchCallback {
    void onSuccess(AdConfig config);

    void onFailure(int code, String message);
}
