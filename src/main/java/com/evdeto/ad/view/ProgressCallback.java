/*
 * Single-method callback that reports progress as an int; no range is fixed here.
 */
package com.evdeto.ad.view;

public interface ProgressCallback {
    void onProgress(int progress);
}
