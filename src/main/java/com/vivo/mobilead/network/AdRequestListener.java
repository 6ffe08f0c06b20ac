/*
 * onSuccess receives the parsed ad list; onError receives the error code and its message.
 */
package com.vivo.mobilead.network;

import com.vivo.ad.model.AdInfo;

import java.util.List;

/** Hears an ad-list request's result: the ads, or the error code and message. */
public interface AdRequestListener {
    void onSuccess(List<AdInfo> response);

    void onError(int errorCode, String errorMsg);
}
