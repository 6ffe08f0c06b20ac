package com.vivo.ic.dm;

import android.content.Context;

/**
 * The download manager's entry: holds the application context once init has run.
 */
public final class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    private volatile Context context;

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean isInit() {
        return context != null;
    }
}
