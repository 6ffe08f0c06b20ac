/*
 * Each report is put in an in-memory pending list and sent on the shared thread pool. send removes
 * it from the list and deletes it from the store on a 2xx or 3xx answer; otherwise it counts a
 * retry and writes the report back to the store. flush sends the pending reports again, then loads
 * the stored rows that no pending report matches. The RecordStore is opened lazily, once, from
 * AdManager2's context, before any call on it.
 */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.data.AdRequestInfo;
import com.vivo.mobilead.data.RecordStore;
import com.vivo.mobilead.network.HttpUtil;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.ThreadHelper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sends the SDK's tracking reports to their URLs; a report that its reporter stored in RecordStore
 * (AdReportHelper stores before it reports) is deleted there once the server took it; one that
 * failed stays and is sent again by flush (when the network returns).
 */
public class ReportManager {
    private static final ReportManager instance = new ReportManager();
    /**
     * CopyOnWriteArrayList lets flush iterate while pool threads add and remove entries; contains
     * and remove match by the AdRequestInfo's equals.
     */
    private final List<AdRequestInfo> pending = new CopyOnWriteArrayList<>();
    /**
     * Volatile so the check outside the lock in store() sees another thread's initialization.
     */
    private volatile boolean storeReady;

    public static ReportManager getInstance() {
        return instance;
    }

    public static String appendParam(String url, String key, String value) {
        return HttpUtil.appendParam(url, key, value);
    }

    public void report(AdRequestInfo info) {
        // A report with neither a report URL nor a source has nowhere to go, so it is dropped
        // without being stored.
        if (info == null || TextUtils.isEmpty(urlOf(info))) {
            return;
        }
        store(); // open for the reporters that store their reports
        // Added before the send is queued, because send only goes on for reports still in pending.
        pending.add(info);
        ThreadHelper.executeOnPool(() -> send(info));
    }

    /** Sends again every report that is still pending or stored. */
    public void flush() {
        for (AdRequestInfo info : pending) {
            ThreadHelper.executeOnPool(() -> send(info));
        }
        // The stored rows are read on a pool thread rather than on the caller's thread.
        ThreadHelper.executeOnPool(() -> {
            for (AdRequestInfo info : store().queryAll()) {
                // A stored row comes back with its report's creation time as its timeout; a row
                // whose report is pending, or was read before, is sent above.
                if (!TextUtils.isEmpty(urlOf(info)) && pending.stream().noneMatch(p -> p.getCreateTime() == info.getTimeout() || p.getTimeout() == info.getTimeout())) {
                    // Added to pending first, because otherwise send would return at its contains
                    // check.
                    pending.add(info);
                    send(info);
                }
            }
        });
    }

    /** The retries start over once the network is back. */
    public void reset() {
        for (AdRequestInfo info : pending) {
            // Only the in-memory pending reports are reset; nothing is written to the store here.
            info.setRetryTimes(0);
        }
    }

    public void reportException(Throwable t, boolean encode, String method, String adSource, String adPosition) {
        LogUtil.logWarn(ReportManager.class.getSimpleName(), method + " " + adSource + " " + adPosition, t);
    }

    private void send(AdRequestInfo info) {
        // A report that a successful send already removed is skipped, so a queued duplicate does
        // not request the URL again.
        if (!pending.contains(info)) {
            return;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(urlOf(info)).openConnection();
            // Ten-second connect and read limits cap how long a pool thread waits on a slow
            // tracker.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // getResponseCode sends the GET request and reads the status line; the body is never
            // read.
            int code = conn.getResponseCode();
            // Any 2xx or 3xx answer counts as received: 204 or 302 deletes the report, while 404
            // or 500 falls through to the retry count. remove must also succeed, so only the
            // thread that takes the report off pending deletes it.
            if (code >= 200 && code < 400 && pending.remove(info)) {
                store().delete(info);
                return;
            }
        } catch (Exception e) {
            LogUtil.logWarn(ReportManager.class.getSimpleName(), String.valueOf(e));
        } finally {
            if (conn != null) {
                // disconnect runs on every path, including the early return after a success.
                conn.disconnect();
            }
        }
        // The raised count is written back so it outlives this process in the store.
        info.setRetryTimes(info.getRetryTimes() + 1);
        store().update(info);
    }

    private RecordStore store() {
        RecordStore store = RecordStore.getInstance();
        // Double-checked: the lock is taken only until the first successful init.
        if (!storeReady) {
            synchronized (this) {
                Context context = AdManager2.getInstance().getContext();
                // While AdManager2 has no context, the store is returned uninitialized and the
                // next call tries again.
                if (!storeReady && context != null) {
                    store.init(context);
                    storeReady = true;
                }
            }
        }
        return store;
    }

    /** The report's URL: the one set on it, else the one it was made with (AdReportUtils and AdReportHelper pass it first). */
    private static String urlOf(AdRequestInfo info) {
        // For example, an empty report URL with source s gives s.
        return TextUtils.isEmpty(info.getReportUrl()) ? info.getSource() : info.getReportUrl();
    }
}
