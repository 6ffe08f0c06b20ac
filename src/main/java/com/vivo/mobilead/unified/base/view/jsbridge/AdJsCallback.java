/*
 * isViewable returns a boxed Boolean, so an implementation may return null as well as true or
 * false.
 */
package com.vivo.mobilead.unified.base.view.jsbridge;

/** What an interactive ad's page may call on its web view: start the ad's download, ask whether it is seen, report an event. */
public interface AdJsCallback {
    void downloadApp();

    Boolean isViewable();

    void reportAdEvent(String eventType, String data);
}
