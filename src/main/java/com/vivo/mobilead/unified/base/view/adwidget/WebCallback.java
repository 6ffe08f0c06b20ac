/*
 * Only onPageFinished, onError and onClick must be implemented; onPageStarted and onTick do
 * nothing by default, so implementers may leave them out.
 */
package com.vivo.mobilead.unified.base.view.adwidget;

import com.vivo.mobilead.model.AdUrls;

/** What the ad's web page tells its host view: page loaded or failed, a click from the page, a tick of an interactive ad. */
public interface WebCallback {
    void onPageFinished(String url);

    void onError();

    void onClick(int result, boolean silentDownload, AdUrls.ClickType clickType);

    default void onPageStarted() {
    }

    default void onTick() {
    }
}
