/*
 * Keeps an in-memory download table as a process-wide singleton: start stores a copy of the
 * columns under a new id with a pending status, pause and resume rewrite the status of an existing
 * id, cancel drops both entries, and find and getStatus read them. Both maps are concurrent, so
 * calls may come from any thread.
 */
package com.vivo.ic.dm;

import android.content.ContentValues;
import android.content.Context;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The download manager's entry: holds the application context once init has run, and the download table (each
 * download's columns and status, Downloads.Impl), by download id.
 */
public final class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    private volatile Context context;
    private final AtomicLong lastId = new AtomicLong(1);
    private final Map<Long, ContentValues> downloads = new ConcurrentHashMap<>();
    private final Map<Long, Integer> statuses = new ConcurrentHashMap<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Only the application context is kept, so no Activity is held; a null context throws
        // here.
        this.context = context.getApplicationContext();
    }

    public boolean isInit() {
        return context != null;
    }

    /** Adds a download with the given columns, waiting to run; its id (ids start at 2). */
    public long start(ContentValues values) {
        // incrementAndGet on a counter that starts at 1 makes the first id 2, and ids are never
        // reused, even after cancel.
        long id = lastId.incrementAndGet();
        // A copy is stored, so later changes to the caller's values don't reach the table.
        downloads.put(id, new ContentValues(values));
        statuses.put(id, Downloads.Impl.STATUS_PENDING);
        return id;
    }

    public void pause(long id) {
        // An unknown or cancelled id is left alone rather than added.
        statuses.computeIfPresent(id, (key, status) -> Downloads.Impl.STATUS_PAUSED_BY_APP);
    }

    public void resume(long id) {
        statuses.computeIfPresent(id, (key, status) -> Downloads.Impl.STATUS_RUNNING);
    }

    public void cancel(long id) {
        downloads.remove(id);
        statuses.remove(id);
    }

    /** The id of a download whose columns hold all the given values, -1 for none. */
    public long find(Object... values) {
        for (Map.Entry<Long, ContentValues> download : downloads.entrySet()) {
            // Values are compared with equals, so their type counts: an Integer 5 doesn't match a
            // Long 5 column. With no arguments every download matches, and when several match, any
            // one may come back, since the map keeps no order.
            if (download.getValue().valueSet().stream().map(Map.Entry::getValue).toList()
                    .containsAll(Arrays.asList(values))) {
                return download.getKey();
            }
        }
        return -1;
    }

    /** The download's status (Downloads.Impl), 0 for an id not in the table. */
    public int getStatus(long id) {
        Integer status = statuses.get(id);
        return status == null ? 0 : status;
    }
}
