/*
 * Callback with four void methods: an int percent, an int type with a message, and two no-argument
 * calls.
 */
package com.evdeto.ad.api;

public interface AdDownloadListener {

    void downloadActive(int percent);

    void downloadFailed(int type, String msg);

    void downloadFinished();

    void appInstalled();

}
