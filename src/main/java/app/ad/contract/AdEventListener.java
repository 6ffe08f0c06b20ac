/*
 * Declares the callbacks a native ad reports through: loaded with a template, error and close
 * codes, progress, and ad events.
 */
package app.ad.contract;

import ad.callback.EmptyAdHolder;
import ad.template.AdTemplate;

/**
 * Unified ad event listener.
 */
public interface AdEventListener {
    void onLoaded(AdTemplate callback);
    void onError(int errorCode);
    void onProgress(int progress);
    void onAdEvent(EmptyAdHolder event);
    void onClose(int errorCode);
}
