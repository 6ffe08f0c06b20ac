/*
 * Listener for downloads: the stream arrives through onDataLoaded and onDataLoadSucceeded does
 * nothing, so subclasses implement only the stream and failure paths.
 */
package com.vivo.unionsdk.request;

import java.io.InputStream;

// Receives a downloaded stream instead of a parsed answer.
public abstract class DownloadCallback implements DataLoadListener {
    public abstract void onDataLoaded(InputStream inputStream);

    @Override
    public void onDataLoadSucceeded(DataResult result) {
    }
}
